/*
 * Starts a load on a footer tap, but only while canLoadMore is set and no load is running;
 * initHeader sets loading before onLoadMore, so quick repeat taps are ignored.
 */
package cn.branonex.chelunwelfare.view.chelun.pullToRefresh;

import android.view.View;

class FootClickListener implements View.OnClickListener {
	final ChelunbarPullToRefreshListView listView;

	   FootClickListener(ChelunbarPullToRefreshListView listView) {
	       this.listView = listView;
	   }

	@Override
	public void onClick(View v) {
		if (listView.canLoadMore && !listView.loading) {
			listView.initHeader();
			if (listView.loadMoreListener != null) {
				listView.loadMoreListener.onLoadMore();
			}
		}

	}
}
