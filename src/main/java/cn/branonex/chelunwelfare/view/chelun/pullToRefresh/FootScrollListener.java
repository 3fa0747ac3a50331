/*
 * Starts a load when scrolling stops with the last list row visible, but only if autoLoadPending
 * is set and no load is already running.
 */
package cn.branonex.chelunwelfare.view.chelun.pullToRefresh;

import android.widget.AbsListView;

class FootScrollListener implements AbsListView.OnScrollListener {
	final ChelunbarPullToRefreshListView listView;

	   FootScrollListener(ChelunbarPullToRefreshListView listView) {
	       this.listView = listView;
	   }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (listView.autoLoadPending) {
			if (!listView.loading) {
				// getCount includes header and footer rows, so the footer itself must be the last
				// visible row; state 0 is SCROLL_STATE_IDLE.
				if (listView.getLastVisiblePosition() == listView.getCount() - 1 && scrollState == 0) {
					listView.initHeader();
					if (listView.loadMoreListener != null) {
						listView.loadMoreListener.onLoadMore();
					}
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
