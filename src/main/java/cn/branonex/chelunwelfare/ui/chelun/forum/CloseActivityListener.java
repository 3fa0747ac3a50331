/*
 * LoadingView callback that finishes the topic fragment's host activity when the loading view is
 * closed.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.dalribex.widget.LoadingView;

class CloseActivityListener implements LoadingView.Callback {
	final ForumTopicFragment owner;

	CloseActivityListener(ForumTopicFragment forumTopicFragment) {
		this.owner = forumTopicFragment;
	}

	@Override
	public void onClose() {
		owner.getActivity().finish();
	}
}
