/*
 * When the topic fragment's reply list asks for more, it marks the list as refreshing and loads
 * replies from the fragment's current quoteIndex, passing 4 and null.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.view.chelun.pullToRefresh.PullRefreshListView;

class ReplyLoadMoreListener implements PullRefreshListView.LoadingMoreListener {
    final ForumTopicFragment host;

    ReplyLoadMoreListener(ForumTopicFragment fragment) {
        host = fragment;
    }

    @Override
    public void onLoadingMore() {
        host.listView.setRefreshing(true);
        host.loadReplies(host.quoteIndex, 4, null);
    }
}
