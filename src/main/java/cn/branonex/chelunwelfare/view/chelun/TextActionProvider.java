/*
 * Supplies a text-only action view for a menu item. It is a frame styled as an action button,
 * holding a centered text view with the item's title. The text is white and turns light grey while
 * pressed.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.ActionProvider;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.branonex.chelunwelfare.R;
import app.ui.DensityUtil;

public class TextActionProvider extends ActionProvider {

    public TextActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        // Returns null; the MenuItem overload below builds the view.
        return null;
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateActionView(MenuItem forItem) {
        FrameLayout layout = new FrameLayout(getContext(), null, R.attr.actionButtonStyle);
        AppCompatTextView textView = new AppCompatTextView(getContext(), null, R.attr.actionMenuTextAppearance);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        textView.setText(forItem.getTitle());
        int padding = DensityUtil.dpToPx(getContext(), 2F);
        // Horizontal padding is four times the vertical, e.g. 8 and 2 if dpToPx returns 2.
        textView.setPadding(4 * padding, padding, 4 * padding, padding);
        textView.setTextColor(createTextColors());
        layout.addView(textView);
        return layout;
    }

    @Override
    public boolean onPerformDefaultAction() {
        // Returning true reports the action as handled.
        return true;
    }

    private ColorStateList createTextColors() {
        int[] colors = new int[]{0xFFDDDDDD, 0XFFFFFFFF};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_pressed};
        // The empty state set matches every state. It must stay last, or the pressed color would
        // never be chosen.
        states[1] = new int[0];
        return new ColorStateList(states, colors);
    }
}
