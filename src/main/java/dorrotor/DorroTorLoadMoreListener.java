/*
 * Passes each load-more callback from the pull-to-refresh list on to the fragment it was built
 * with, by calling that fragment's loadData.
 */
package dorrotor;

import cn.branonex.chelunwelfare.view.chelun.pullToRefresh.ChelunbarPullToRefreshListView;

class DorroTorLoadMoreListener implements ChelunbarPullToRefreshListView.LoadMoreListener {
    final DorroTorFragment fragment;

    DorroTorLoadMoreListener(DorroTorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadData();
    }
}
