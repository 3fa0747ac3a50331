/*
 * Follows WeChat authorization started from a view on the entry screen. On start it shows the
 * progress dialog, which can be closed by touching outside it. On completion with an access token
 * it hands the auth bundle to registerWithWeixin and leaves the dialog open for that step. A
 * failure, error or cancel closes the dialog and shows a toast.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import app.util.ToastUtil;

class WeChatAuthListener implements SocializeListeners.UMAuthListener {
    final SignInletActivity activity;
    final View view;

    WeChatAuthListener(SignInletActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
    @Override
    public void onStart(SHARE_MEDIA share_media) {
        activity.progressDialog.setMessage("正在连接微信...");
        activity.progressDialog.setCanceledOnTouchOutside(true);
        activity.progressDialog.show();
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
        // A null bundle, or an empty or missing access_token, counts as a failed authorization.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("access_token"))) {
            activity.progressDialog.dismiss();
            ToastUtil.showShortToast(view.getContext(), "授权失败");
            return;
        }
        // The view's context is used because this listener holds no context of its own.
        activity.registerWithWeixin(view.getContext(), bundle);
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA share_media) {
        activity.progressDialog.dismiss();
        // The toast includes the SDK error code so the user can report it.
        ToastUtil.showShortToast(view.getContext(), "授权出错,错误码：" + e.getErrorCode() + ",请重试");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtil.showShortToast(view.getContext(), "授权被取消");
        activity.progressDialog.dismiss();
    }
}
