/*
 * Reacts to each stage of a topic share, reaching the helper's loading dialog and the topic
 * through the menu listener that started it. Only a successful share also sends a share statistic
 * carrying the topic's tid.
 */
package app.util;

import app.share.ShareHandler;
import app.share.ShareHandlerFactory;
import app.share.SharePlatform;
import app.share.ShareType;

class ShareListener implements ShareHandler.Callback {
	final TopicMenuListener listener;

	ShareListener(TopicMenuListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(SharePlatform platform) {
		listener.helper.loadingDialog.showSuccess("分享成功");
		ShareHandlerFactory.sendShareStat(listener.helper.activity, ShareType.SHARE_TYPE_TOPIC, 0, listener.topic.getTid(), null);
	}

	@Override
	public void onFailure(SharePlatform shareType) {
		listener.helper.loadingDialog.showFailure("分享失败");
	}

	@Override
	public void onCancel(SharePlatform shareType) {
		// A cancel closes the dialog without showing any result.
		listener.helper.loadingDialog.cancel();
	}

	@Override
	public void onStart(SharePlatform platform) {
		listener.helper.loadingDialog.showLoading("准备分享..");
	}
}
