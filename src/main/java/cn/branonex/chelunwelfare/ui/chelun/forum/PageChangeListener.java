/*
 * Tracks which photo the pager shows. On each page selection it stores the new position as the
 * activity's current index and refreshes the count and like display. Scroll callbacks are ignored.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ForumShowPhotoActivity activity;

    PageChangeListener(ForumShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.currentIndex = position;
        this.activity.updateCountAndZan();
    }
}
