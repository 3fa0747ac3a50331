package cn.branonex.chelunwelfare.ui.main;

import android.support.v4.view.ViewPager;

/**
 * Selects the indicator dot of the shown image.
 */
class GoodsPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final GoodsActivity activity;

    GoodsPageChangeListener(GoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < activity.indicatorLayout.getChildCount(); i++) {
            activity.indicatorLayout.getChildAt(i).setSelected(i == position);
        }
    }
}
