package cn.branonex.chelunwelfare.ui.chexian;

import android.view.Gravity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * Builds each child view that the notice switcher rotates between.
 */
class TextSwitcherViewFactory implements ViewSwitcher.ViewFactory {
    final MainActivity activity;

    TextSwitcherViewFactory(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override  // android.widget.ViewSwitcher$ViewFactory
    public View makeView() {
        TextView textView = new TextView(activity.noticeSwitcher.getContext());
        textView.setTextColor(Color.parseColor("#40ae10"));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so this is 36 raw pixels and does not scale with
        // screen density.
        textView.setTextSize(0, 36);
        textView.setSingleLine();
        // 8388611 is Gravity.START.
        textView.setGravity(Gravity.START);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // The width fills the parent (-1 = MATCH_PARENT) and the height wraps the text (-2 =
        // WRAP_CONTENT).
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // 16 is Gravity.CENTER_VERTICAL, which centres the line within the switcher.
        layoutParams.gravity = 16;
        textView.setLayoutParams(layoutParams);
        return textView;
    }
}
