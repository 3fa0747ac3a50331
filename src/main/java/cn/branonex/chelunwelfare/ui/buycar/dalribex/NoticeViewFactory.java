/*
 * Builds each line view for MainActivity's notice switcher. Every line is green, single-line,
 * start-aligned, ellipsized at the end and vertically centered.
 */
package cn.branonex.chelunwelfare.ui.buycar.dalribex;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

class NoticeViewFactory implements ViewSwitcher.ViewFactory {
    final MainActivity activity;

    NoticeViewFactory(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(activity.noticeSwitcher.getContext());
        textView.setTextColor(Color.parseColor("#40ae10"));
        // The size is 36 raw pixels, so it does not scale with screen density or the user's font
        // setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
        // A single line with an end ellipsis keeps long notices to one row inside the switcher.
        textView.setSingleLine();
        textView.setGravity(Gravity.START);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // FrameLayout params fit here because ViewSwitcher is a FrameLayout subclass.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(layoutParams);
        return textView;
    }
}
