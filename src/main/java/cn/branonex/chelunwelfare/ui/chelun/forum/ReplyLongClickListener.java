/*
 * Long-press handler for the topic fragment's reply list. It finds the pressed reply and its
 * author, then shows a shared ShareMenuDialog wired to ReplyActionListener.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;
import android.widget.AdapterView;

import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.view.chelun.ShareMenuDialog;

class ReplyLongClickListener implements AdapterView.OnItemLongClickListener {
	final ForumTopicFragment owner;

	ReplyLongClickListener(ForumTopicFragment forumTopicFragment) {
		this.owner = forumTopicFragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		int pos = position;
		if (pos == 0) {
			return true;
		}
		// List rows are offset by two from adapter items, so row 2 maps to reply 0; row 1 becomes
		// -1 and is rejected below.
		pos -= 2;
		if (pos >= owner.adapter.getCount() || pos < 0) {
			return true;
		}
		final ReplyToMeModel reply = owner.adapter
				.getItem(pos);
		final UserInfo user = owner.adapter.getUserMap()
				.get(reply.getUid());
		if (owner.bottomBar == null) {
			owner.bottomBar = new ShareMenuDialog(owner.getActivity());
		}
		owner.bottomBar.setListener(new ReplyActionListener(this, reply, user));
		owner.bottomBar.show();
		return true;
	}
}
