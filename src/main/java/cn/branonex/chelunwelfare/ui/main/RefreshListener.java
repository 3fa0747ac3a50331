/*
 * Load-more listener for the topic list. It sets pageNo to 4, shows the refreshing state, and
 * reloads the fragment's forum topics with page type 4.
 */
package cn.branonex.chelunwelfare.ui.main;

import cn.branonex.chelunwelfare.view.chelun.pullToRefresh.PullRefreshListView.LoadingMoreListener;

class RefreshListener implements LoadingMoreListener {

    final ForumTopicFragment fragment;

    RefreshListener(ForumTopicFragment forumTopicFragment) {
        fragment = forumTopicFragment;
    }

    @Override
    public void onLoadingMore() {
        fragment.pageNo = 4;
        fragment.listView.setRefreshing(true);
        fragment.loadTopicList(fragment.forumId, 4);
    }
}
