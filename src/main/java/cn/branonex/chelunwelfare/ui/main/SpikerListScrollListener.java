/*
 * Calls loadWinners(false) for the next page when scrolling stops near the end of a list that is
 * not at its top, has a non-empty cursor and has no load running.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.text.TextUtils;
import android.widget.AbsListView;

class SpikerListScrollListener implements AbsListView.OnScrollListener {

    final SpikerListActivity activity;
    private boolean reachedBottom;
    private boolean atTop;

    SpikerListScrollListener(SpikerListActivity activity) {
        this.activity = activity;
        reachedBottom = false;
        atTop = true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && reachedBottom && !atTop && !TextUtils.isEmpty(activity.cursor) && !activity.loading) {
            activity.loadWinners(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        atTop = firstVisibleItem == 0;
        // Near the bottom means the last visible row is one of the final two: first 15, visible 4
        // and total 20 give 19 >= 19.
        reachedBottom = firstVisibleItem + visibleItemCount >= totalItemCount - 1;
    }

}
