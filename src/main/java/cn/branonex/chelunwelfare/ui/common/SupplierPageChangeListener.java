/*
 * Keeps the page indicator in step with the pager: on each page change, the indicator child at the
 * selected position is marked selected and all others are cleared.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.support.v4.view.ViewPager;

class SupplierPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final SupplierDownLoadActivity activity;

    SupplierPageChangeListener(SupplierDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < activity.indicatorLayout.getChildCount(); i++) {
            activity.indicatorLayout.getChildAt(i).setSelected(i == position);
        }
    }
}
