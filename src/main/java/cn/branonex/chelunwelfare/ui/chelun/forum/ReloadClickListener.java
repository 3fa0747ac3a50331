/*
 * Footer click handler that sets loadState to 4, switches the footer to loading and requests the
 * forum's topics again.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final ForumTopicListFragment owner;

	ReloadClickListener(ForumTopicListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.loadState = 4;
		owner.footerView.showLoading();
		owner.loadTopics(owner.forumId, owner.loadState);
	}
}
