/*
 * Load-more listener that sets loadState to 4, turns on the list's refreshing indicator and passes
 * that state to loadTopics for the forum.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.view.chelun.pullToRefresh.PullRefreshListView;

class PullRefreshListener implements PullRefreshListView.LoadingMoreListener {
	final ForumTopicListFragment owner;

	PullRefreshListener(ForumTopicListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingMore() {
		owner.loadState = 4;
		owner.topicListView.setRefreshing(true);
		owner.loadTopics(owner.forumId, owner.loadState);

	}
}
