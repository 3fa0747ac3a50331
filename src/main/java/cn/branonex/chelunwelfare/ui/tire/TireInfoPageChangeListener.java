/*
 * Keeps the page indicator in step with the pager by selecting only the indicator child whose
 * index equals the new page. For page 2, only child 2 is selected.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.support.v4.view.ViewPager;

class TireInfoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final TireInfoActivity activity;

    TireInfoPageChangeListener(TireInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < activity.indicatorLayout.getChildCount(); i++) {
            activity.indicatorLayout.getChildAt(i).setSelected(i == position);
        }
    }
}
