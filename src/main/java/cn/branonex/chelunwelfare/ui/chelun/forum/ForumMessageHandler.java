/*
 * Dispatches the fragment's uiHandler messages. Message 1 shows the header topics, 3 and 4 forward
 * to 6 once forum data exists, 5 shows a toast on an empty list, and 6 ends the first load.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.util.ToastUtil;

class ForumMessageHandler implements Handler.Callback {
	final ForumTopicListFragment owner;

	ForumMessageHandler(ForumTopicListFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			if (owner.topicList != null) {
				owner.tiebaMainInfosContainer.setVisibility(View.VISIBLE);
			}
		} else {
			if (msg.what == 3) {
				// Message 3 forwards only when listOffset is 0x67, which TopicListCallback sets
				// after topic results arrive, so both loads must be done.
				if (owner.forumModel != null && owner.listOffset == 0x67) {
					owner.uiHandler.sendEmptyMessage(6);
				}
			} else if (msg.what == 4) {
				if (owner.forumModel != null) {
					owner.uiHandler.sendEmptyMessage(6);
				}
			} else if (msg.what == 5) {
				if (owner.topicAdapter.getCount() == 0) {
					ToastUtil.showCustomToast(owner.getActivity(),
							owner.emptyTipText);
				}
			} else if (msg.what == 6) {
				if (owner.loadState == 1) {
					if (owner.viewLoadListener != null) {
						owner.viewLoadListener.onAction();
					}
					owner.loadingTipsView.hideLoading();
					// Value 4 is View.INVISIBLE, so the list is revealed only once.
					if (owner.topicListView.getVisibility() == 4) {
						owner.topicListView.setVisibility(View.VISIBLE);
						if (owner.tipListener != null) {
							owner.tipListener.onListShown();
						}
						if (owner.topicAdapter.getCount() == 0) {
							ToastUtil.showCustomToast(owner.getActivity(), owner.emptyTipText);
						}
					}
				}
			}
		}
		return true;
	}
}
