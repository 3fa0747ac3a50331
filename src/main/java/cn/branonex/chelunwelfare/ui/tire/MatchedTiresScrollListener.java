package cn.branonex.chelunwelfare.ui.tire;

import android.widget.AbsListView;

class MatchedTiresScrollListener implements AbsListView.OnScrollListener {

    private boolean endPos;

    final MatchedTiresActivity activity;

    MatchedTiresScrollListener(MatchedTiresActivity activity) {
        this.activity = activity;
        endPos = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The next page loads only once scrolling stops near the end, and no page is on its way.
            if (endPos && activity.hasMore && !activity.loading) {
                activity.loadTires(activity.filterKey, false);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Counts as near the end when the visible rows reach the second-to-last item, e.g. 12 + 7
        // >= 20 - 1.
        endPos = (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
    }
}
