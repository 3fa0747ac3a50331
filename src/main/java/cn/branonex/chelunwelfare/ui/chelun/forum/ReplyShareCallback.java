/*
 * Reports a reply share's progress through the fragment's loading dialog, which it reaches through
 * three owner links. It shows a loading message on start and a success or failure message at the
 * end, and it cancels the dialog on cancel.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import app.share.ShareHandler;
import app.share.ShareHandlerFactory;
import app.share.SharePlatform;
import app.share.ShareType;

class ReplyShareCallback implements ShareHandler.Callback {
	final ReplyActionListener owner;

	ReplyShareCallback(ReplyActionListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(SharePlatform platform) {
		owner.owner.owner.loadingDialog
				.showSuccess("分享成功");
		// Only a successful share sends a statistic, tagged as a topic share with the reply's tid
		// and pid.
		ShareHandlerFactory.sendShareStat(
				owner.owner.owner.getActivity(),
				ShareType.SHARE_TYPE_TOPIC, 0, owner.reply.getTid(), owner.reply.getPid());
	}

	@Override
	public void onFailure(SharePlatform platform) {
		owner.owner.owner.loadingDialog.showFailure("分享失败");
	}

	@Override
	public void onCancel(SharePlatform platform) {
		owner.owner.owner.loadingDialog.cancel();
	}

	@Override
	public void onStart(SharePlatform platform) {
		owner.owner.owner.loadingDialog.showLoading(
				"准备分享..");
	}
}
