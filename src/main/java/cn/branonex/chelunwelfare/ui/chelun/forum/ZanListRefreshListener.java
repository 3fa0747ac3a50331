/*
 * When the list asks for more rows, starts the next like-list page and turns load-more off until a
 * reply's flag turns it back on.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.view.chelun.pullToRefresh.PullRefreshListView;

class ZanListRefreshListener implements PullRefreshListView.LoadingMoreListener {
    final TopicZanListActivity activity;

    ZanListRefreshListener(TopicZanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingMore() {
        activity.loadZanPage();
        activity.listView.setmEnableDownLoad(false);
    }
}
