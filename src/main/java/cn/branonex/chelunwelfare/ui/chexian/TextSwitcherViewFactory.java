/*
 * Builds the TextViews that MainActivity's notice switcher alternates between: single-line green
 * text, cut off with an ellipsis at the end, full width and vertically centred in the switcher.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.util.TypedValue;
import android.view.Gravity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

class TextSwitcherViewFactory implements ViewSwitcher.ViewFactory {
    final MainActivity activity;

    TextSwitcherViewFactory(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override  // android.widget.ViewSwitcher$ViewFactory
    public View makeView() {
        // noticeSwitcher must already be assigned when this factory is installed, because
        // ViewSwitcher.setFactory calls makeView at once for its two children.
        TextView textView = new TextView(activity.noticeSwitcher.getContext());
        textView.setTextColor(Color.parseColor("#40ae10"));
        // 36 raw pixels, which do not scale with screen density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
        textView.setSingleLine();
        textView.setGravity(Gravity.START);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Full width lets the end ellipsis cut the text at the switcher's edge, not at the text's
        // own length.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Centres the line within the switcher.
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(layoutParams);
        return textView;
    }
}
