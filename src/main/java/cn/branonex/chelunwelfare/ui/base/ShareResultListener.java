/*
 * Receives share results for the browser page. It reports stats, shows toasts and posts JS events
 * back to the page. For a known platform, onStart posts ShareClickRunnable and onSuccess posts
 * ShareSuccessRunnable, both on the UI thread.
 */
package cn.branonex.chelunwelfare.ui.base;

import android.text.TextUtils;

import app.share.ShareHandler;
import app.share.ShareHandlerFactory;
import app.share.SharePlatform;
import app.share.ShareType;

class ShareResultListener implements ShareHandler.Callback {
    final BrowserActivity activity;

    ShareResultListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SharePlatform platform) {
        // A success stat is sent for every platform, including ones that have no page event code.
        ShareHandlerFactory.sendShareStat(activity, ShareType.SHARE_TYPE_WEBVIEW,
                0, null, null);

        String shareType = shareTypeName(platform);
        // An empty code means the platform is not mapped, and then no JS event is sent.
        if (!TextUtils.isEmpty(shareType)) {
            // runOnUiThread makes loadUrl run on the main thread, which WebView calls require.
            activity.runOnUiThread(new ShareSuccessRunnable(this, shareType));
        }
    }

    @Override
    public void onFailure(SharePlatform eShareType) {
        activity.showToast("分享失败");
    }

    @Override
    public void onCancel(SharePlatform eShareType) {

    }

    @Override
    public void onStart(SharePlatform platform) {
        activity.showToast("准备分享..");
        String shareType = shareTypeName(platform);
        if (!TextUtils.isEmpty(shareType)) {
            activity.runOnUiThread(new ShareClickRunnable(this, shareType));
        }
    }

    /**
     * Maps the four supported platforms to the short codes page scripts receive. Any other
     * platform gives "", which the callers treat as "send no event".
     */
    private String shareTypeName(SharePlatform platform) {
        String shareType = "";
        switch (platform) {
            case TYPE_WEIXIN:
                shareType = "WXHY";
                break;
            case TYPE_WEIXIN_CIRCLE:
                shareType = "WXPYQ";
                break;
            case TYPE_SINA:
                shareType = "XLWB";
                break;
            case TYPE_QQ:
                shareType = "QQ";
                break;
        }
        return shareType;
    }
}
