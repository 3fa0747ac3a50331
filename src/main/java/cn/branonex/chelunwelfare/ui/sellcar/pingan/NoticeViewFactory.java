/*
 * Builds each text view the notice switcher rotates between. Each one is a single green line,
 * aligned to the start, cut with an ellipsis at the end and centered vertically in the switcher's
 * frame.
 */
package cn.branonex.chelunwelfare.ui.sellcar.pingan;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
        // Uses the switcher's context, so noticeSwitcher must already be assigned when setFactory
        // calls this method.
        TextView view = new TextView(activity.noticeSwitcher.getContext());
        view.setTextColor(Color.parseColor("#40ae10"));
        // The size is given in raw pixels, so it does not scale with screen density or the user's
        // font setting.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
        view.setSingleLine();
        view.setGravity(Gravity.START);
        view.setEllipsize(TextUtils.TruncateAt.END);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(params);
        return view;
    }
}
