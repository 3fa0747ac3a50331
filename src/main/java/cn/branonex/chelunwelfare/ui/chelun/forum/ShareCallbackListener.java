/*
 * Maps share outcomes onto the fragment's loading dialog, reaching the fragment through the
 * ShareMenuItemListener that created it. A successful share also sends a share statistic carrying
 * the topic's tid.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import app.share.ShareHandler;
import app.share.ShareHandlerFactory;
import app.share.ShareType;
import app.share.SharePlatform;

class ShareCallbackListener implements ShareHandler.Callback {

    final ShareMenuItemListener menuListener;

    ShareCallbackListener(ShareMenuItemListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onSuccess(SharePlatform platform) {
        menuListener.fragment.loadingDialog.showSuccess("分享成功");
        // fragment.data is read when the share finishes; the menu listener opens the share dialog
        // only while data is non-null.
        ShareHandlerFactory.sendShareStat(menuListener.fragment.getActivity(), ShareType.SHARE_TYPE_TOPIC, 0, menuListener.fragment.data.getTopic().getTid(), null);
    }

    @Override
    public void onFailure(SharePlatform platform) {
        menuListener.fragment.loadingDialog.showFailure("分享失败");
    }

    @Override
    public void onCancel(SharePlatform platform) {
        // A cancelled share closes the dialog without showing any message.
        menuListener.fragment.loadingDialog.cancel();
    }

    @Override
    public void onStart(SharePlatform platform) {
        menuListener.fragment.loadingDialog.showLoading("准备分享..");
    }
}
