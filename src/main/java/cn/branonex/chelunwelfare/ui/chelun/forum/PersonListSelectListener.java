/*
 * Pull-to-refresh callback that sets loadState 2 and reloads the topics, forum info, topic count
 * and new person list together; load-more does nothing.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import refresh.ReplyAnimationHolder;

class PersonListSelectListener implements ReplyAnimationHolder.SelectCallback {
	final ForumTopicListFragment owner;

	PersonListSelectListener(ForumTopicListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.loadState = 2;
		owner.loadTopics(owner.forumId, owner.loadState);
		owner.fetchForumInfo(2);
		owner.loadTopicCount(owner.forumId);
		owner.getNewPersonList();
	}

	@Override
	public void onLoadMore() {
	}
}
