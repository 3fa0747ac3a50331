package cn.branonex.chelunwelfare.ui.user;

import android.text.TextUtils;
import android.widget.AbsListView;

/**
 * Loads the next page when scrolling stops near the end of a list that is not at its top, while the
 * last answer named a next page.
 */
class OrderScrollListener implements AbsListView.OnScrollListener {

    final OrderListFragment fragment;

    private boolean reachedEnd;
    private boolean atTop;

    OrderScrollListener(OrderListFragment fragment) {
        this.fragment = fragment;

        this.reachedEnd = false;
        this.atTop = true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // atTop blocks paging when the whole list fits on screen or is empty.
            if (reachedEnd && !atTop && !TextUtils.isEmpty(fragment.pageToken) && !fragment.loading) {
                fragment.loadOrders(false);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        atTop = firstVisibleItem == 0;
        // True once the last or second-to-last row is visible: 15 + 4 >= 20 - 1.
        reachedEnd = firstVisibleItem + visibleItemCount >= totalItemCount - 1;
    }
}
