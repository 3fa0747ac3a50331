/*
 * Forwards the pull-to-refresh list's load-more event to its fragment, so reaching the footer
 * fetches the next page through loadData.
 */
package dorrotor;

import cn.branonex.chelunwelfare.view.chelun.pullToRefresh.ChelunbarPullToRefreshListView;

class AdmireLoadMoreListener implements ChelunbarPullToRefreshListView.LoadMoreListener {
    final AdmireMeFragment fragment;

    AdmireLoadMoreListener(AdmireMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadData();
    }
}
