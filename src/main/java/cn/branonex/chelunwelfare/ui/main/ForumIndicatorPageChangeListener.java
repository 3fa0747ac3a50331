package cn.branonex.chelunwelfare.ui.main;

import android.support.v4.view.ViewPager;
import android.view.View;

class ForumIndicatorPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final ForumTopicFragment fragment;

    ForumIndicatorPageChangeListener(ForumTopicFragment forumTopicFragment) {
        fragment = forumTopicFragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Only the child at the selected index is marked selected. If there are fewer children
        // than pages, none is.
        for (int index = 0; index < fragment.indicatorLayout.getChildCount(); index++) {
            View indicatorChild = fragment.indicatorLayout.getChildAt(index);
            indicatorChild.setSelected(index == position);
        }
    }
}
