/*
 * Keeps the dot indicator in step with the goods image pager by marking only the child at the
 * selected position as selected; a position past the child count selects none.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final WelfareActivity activity;

    PageChangeListener(WelfareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < activity.indicatorLayout.getChildCount(); i++) {
            activity.indicatorLayout.getChildAt(i).setSelected(i == position);
        }
    }
}
