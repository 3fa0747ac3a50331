/*
 * Receives the outcome of the WeChat OAuth started in AppUtils.bindWeiXin. A complete result with
 * an access token is sent, with its openid and unionid, to UserApi.bindWeiXin. BindWeiXinCallback
 * handles the reply and reads this object's callback. A missing token or an SDK error shows a
 * toast; start and cancel are ignored.
 */
package cn.branonex.chelunwelfare.app;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.Logger;

import api.UserApi;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * 微信授权回调
 */
final class WeiXinAuthListener implements SocializeListeners.UMAuthListener {

    final Context context;
    final Runnable callback;

    WeiXinAuthListener(Context context, Runnable callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
        // A null bundle or an empty access_token counts as failure. openid and unionid are not
        // checked and are null when the bundle lacks them.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("access_token"))) {
            Logger.toast(context, "授权失败");
            return;
        }
        String accessToken = bundle.getString("access_token");
        String unionId = bundle.getString("unionid");
        String openId = bundle.getString("openid");
        UserApi.getInstance().bindWeiXin(new BindWeiXinCallback(this, context, "绑定微信"),
                accessToken, openId, unionId);
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA share_media) {
        Logger.toast(context, "授权出错,错误码：" + e.getErrorCode() + ",请重试");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }
}
