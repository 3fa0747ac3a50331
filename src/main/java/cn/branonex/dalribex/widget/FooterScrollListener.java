/*
 * Scroll listener that LoadMoreFooter puts on its list so that more items load when scrolling
 * stops at the end.
 */
package cn.branonex.dalribex.widget;

import android.widget.AbsListView;

class FooterScrollListener implements AbsListView.OnScrollListener {
    final LoadMoreFooter footer;

    FooterScrollListener(LoadMoreFooter footer) {
        this.footer = footer;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // All four must hold: more data exists, no refresh is marked, the last row is visible
        // (getCount includes added footers), and the list has come to rest. So loading fires once
        // per stop, not on every scroll frame.
        if (footer.hasMore && !footer.isRefresh
                && footer.listView.getLastVisiblePosition() == footer.listView.getCount() - 1
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            footer.showLoading();
            if (footer.onMoreListener != null) {
                footer.onMoreListener.onLoadMore();
            }
        }

    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

}
