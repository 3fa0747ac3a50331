/*
 * Acts on the menu choice for a long-pressed reply in the topic fragment: 1 copies the reply text,
 * 2 shares it, and 3 opens a report for the reply in this topic. The menu is dismissed after any
 * choice, including unknown positions.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.view.chelun.ShareMenuDialog;
import share.content.ReplyShareContentProvider;
import app.share.ShareDialog;
import app.share.ShareType;

class ReplyActionListener implements ShareMenuDialog.OnMenuItemClickListener {
	final ReplyLongClickListener owner;
	final ReplyToMeModel reply;
	final UserInfo user;

	ReplyActionListener(ReplyLongClickListener owner,
						ReplyToMeModel reply, UserInfo user) {
		this.owner = owner;
		this.reply = reply;
		this.user = user;
	}

	@Override
	public void onItemClick(View v, int position) {
		switch (position) {
		case 1:
			owner.owner.clipboardManager
					.setText(reply.getContent());
			break;
		case 2:
			// The share dialog is created once and kept on the fragment; its callback and content
			// are reset on each use so the current reply is shared.
			if (owner.owner.secondTask == null) {
				owner.owner.secondTask = new ShareDialog(
						owner.owner.getActivity(),
						ShareType.SHARE_TYPE_REPLY);
			}
			owner.owner.secondTask
					.setCallback(new ReplyShareCallback(this));
			owner.owner.secondTask
					.setShareContent(new ReplyShareContentProvider(reply, user));
			owner.owner.secondTask.show();
			break;
		case 3:
			owner.owner.headerHelper.showReportDialog(null,
					owner.owner.data.getTopic().getTid(),
					reply.getPid());
			break;
		default:
			break;
		}
		owner.owner.bottomBar.dismiss();
	}
}
