/*
 * Triggers loading of the next evaluation page on DriverActivity. onScroll records whether the
 * list is at or near its last item. onScrollStateChanged then calls onLoadMore only when scrolling
 * has stopped, that flag is set, and the activity's loading flag shows that more pages remain.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.widget.AbsListView;

/**
 * Load more
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final DriverActivity driverActivity;
    private boolean atListEnd;

    LoadMoreScrollListener(DriverActivity activity) {
        this.driverActivity = activity;
        atListEnd = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Waiting for SCROLL_STATE_IDLE means one request is sent when the fling ends, rather than
        // one for each scroll callback near the end.
        if (scrollState == SCROLL_STATE_IDLE && atListEnd && driverActivity.loading) {
            driverActivity.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The end counts as reached when the visible items come within one of the total. For
        // example, first 10 plus 9 visible is 19, and 19 >= 20 - 1 holds.
        atListEnd = (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
    }
}
