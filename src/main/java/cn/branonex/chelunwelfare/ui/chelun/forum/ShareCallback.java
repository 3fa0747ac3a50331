/*
 * Reports the progress of an image share through the activity's dialog: a loading message at
 * start, success or error text at the end, and the dialog is cancelled if the share is cancelled.
 * Only on success does it also send a share statistic for the image share type.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import app.share.ShareHandler;
import app.share.ShareHandlerFactory;
import app.share.SharePlatform;
import app.share.ShareType;

class ShareCallback implements ShareHandler.Callback {

    final ShareImageClickListener outer;

    ShareCallback(ShareImageClickListener listener) {
        this.outer = listener;
    }

    @Override
    public void onSuccess(SharePlatform platform) {
        this.outer.activity.dialog.showSuccess("分享成功");
        ShareHandlerFactory.sendShareStat(this.outer.activity, ShareType.SHARE_TYPE_IMAGE, 0, null, null);
    }

    @Override
    public void onFailure(SharePlatform platform) {
        this.outer.activity.dialog.showError("分享失败");
    }

    @Override
    public void onCancel(SharePlatform platform) {
        this.outer.activity.dialog.cancel();
    }

    @Override
    public void onStart(SharePlatform platform) {
        this.outer.activity.dialog.showLoading("准备分享..");
    }
}
