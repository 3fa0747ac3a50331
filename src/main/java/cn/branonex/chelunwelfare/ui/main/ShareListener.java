/*
 * Reacts to share results: success sends a webview share stat, failure and start show toasts in
 * the fragment, and cancel does nothing. shareTextFor maps each listed platform to a short code
 * string.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.text.TextUtils;

import app.share.ShareHandler;
import app.share.ShareHandlerFactory;
import app.share.SharePlatform;
import app.share.ShareType;

class ShareListener implements ShareHandler.Callback {
    final PersonalFragment owner;

    ShareListener(final PersonalFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(final SharePlatform platform) {
        // The stat is sent with SHARE_TYPE_WEBVIEW, 0 and null extras, whatever platform was used.
        ShareHandlerFactory.sendShareStat(owner.getActivity(), ShareType.SHARE_TYPE_WEBVIEW, 0, null, null);
        String platformCode = shareTextFor(platform);
        if(!TextUtils.isEmpty(platformCode)) {
        }

    }

    @Override
    public void onFailure(final SharePlatform platform) {
        owner.showToast("分享失败");
    }

    @Override
    public void onCancel(final SharePlatform platform) {

    }

    @Override
    public void onStart(final SharePlatform platform) {
        owner.showToast("准备分享..");
        String platformCode = shareTextFor(platform);
        if(!TextUtils.isEmpty(platformCode)) {
        }
    }

    /**
     * Returns the code for WeChat friends, WeChat moments, QQ or Sina.
     */
    private String shareTextFor(SharePlatform platform) {
        // Platforms not listed in the switch yield an empty string.
        String code = "";
        switch (platform) {
            case TYPE_WEIXIN: {
                code = "WXHY";
                break;
            }
            case TYPE_WEIXIN_CIRCLE: {
                code = "WXPYQ";
                break;
            }
            case TYPE_QQ: {
                code = "QQ";
                break;
            }
            case TYPE_SINA: {
                code = "XLWB";
                break;
            }
        }

        return code;
    }
}
