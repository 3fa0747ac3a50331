/*
 * Handles a grid choice for deleting the fragment's current topic. The chosen item's text goes
 * along as content, type is 1 when the helper's selected index is 2 and 0 otherwise, and the grid
 * is closed either way.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.view.chelun.GridChoiceDialog;

class ReplyTypePickListener implements GridChoiceDialog.OnItemSelectedListener {
	final ForumTopicListFragment owner;

	ReplyTypePickListener(ForumTopicListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(int choice) {
		String content = owner.forumLoadHelper.getItemText(choice);
		int selIndex = owner.forumLoadHelper.getSelectedIndex();
		int type = 0;
		if (selIndex == 2) {
			type = 1;
		}
		if (owner.topicModel != null) {
			UserInfo user = owner.topicAdapter
					.getUserInfo(owner.topicModel.getUid());
			owner.deleteTopic(owner.topicModel, type, content, user);
		}
		owner.forumLoadHelper.dismiss();
	}
}
