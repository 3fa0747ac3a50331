/*
 * Creates each TextView that the fragment's noticeView switcher rotates between. Every view shares
 * the notice context and style: a single line, right-aligned text, an ellipsis at the end when too
 * long, full width and centred vertically.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.branonex.chelunwelfare.R;

class TextSwitcherViewFactory implements ViewSwitcher.ViewFactory {

    final MainFragment fragment;

    TextSwitcherViewFactory(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(fragment.noticeView.getContext());
        // The context-taking setTextAppearance form is used, so the style applies on every API
        // level.
        tv.setTextAppearance(fragment.noticeView.getContext(), R.style.font_normal_gray_light);
        tv.setSingleLine();
        tv.setGravity(Gravity.END);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        // FrameLayout params are used because a ViewSwitcher lays its children out as a
        // FrameLayout.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        tv.setLayoutParams(lp);
        return tv;
    }
}
