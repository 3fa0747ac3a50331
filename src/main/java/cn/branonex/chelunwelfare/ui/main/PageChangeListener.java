/*
 * Keeps the page indicator and refresh timing in step with the selected spike room page. Only the
 * dot at the selected index is marked selected, and the refresh interval is taken from that room's
 * wait time before the next refresh is rescheduled.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.support.v4.view.ViewPager;

import cn.branonex.chelunwelfare.view.SpikeRoomView;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final MainFragment fragment;

    PageChangeListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Indicator children are matched to pages by index, so their count and order must follow
        // spikeRoomViews.
        for (int i = 0; i < fragment.indicatorLayout.getChildCount(); i++) {
            fragment.indicatorLayout.getChildAt(i).setSelected(i == position);
        }
        // The position also indexes spikeRoomViews, whose wait time sets the interval before
        // rescheduling.
        fragment.refreshScheduler.updateInterval(fragment.spikeRoomViews.get(position).getWaitTime(), true);
        fragment.refreshScheduler.reschedule();
    }
}
