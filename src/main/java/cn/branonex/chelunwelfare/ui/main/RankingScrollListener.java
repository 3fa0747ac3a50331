/*
 * Loads the next ranking page when scrolling stops near the end of the list, using position flags
 * recorded in onScroll and read in onScrollStateChanged.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.text.TextUtils;
import android.widget.AbsListView;

class RankingScrollListener implements AbsListView.OnScrollListener {
    private boolean atTop;
    private boolean nearBottom;
    final RankingActivity activity;

    RankingScrollListener(final RankingActivity activity) {
        this.atTop = true;
        this.nearBottom = false;
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // State 0 is SCROLL_STATE_IDLE, and an empty cursor means there is no further page. The
        // atTop check keeps a list that fits on one screen, where both flags are true, from
        // paging.
        if(scrollState == 0 && this.nearBottom && !this.atTop && !TextUtils.isEmpty(this.activity.cursor)) {
            if(this.activity.data > 0L) {
                this.activity.loadHolders(false);
            } else {
                this.activity.loadRanking(false);
            }
        }

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.atTop = firstVisibleItem == 0;
        // Counts as near the bottom when the last visible row is at most one before the end. For
        // example, first 10, visible 9 and total 20 give 19 >= 19.
        this.nearBottom = firstVisibleItem + visibleItemCount >= totalItemCount - 1;
    }
}
