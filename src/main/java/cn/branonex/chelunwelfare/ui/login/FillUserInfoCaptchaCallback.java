/*
 * Handles the phone check done before a captcha is sent. Success marks the phone as verified and
 * then calls activity.getCaptcha with the same view. Failure shows a message and re-enables that
 * view so the user can try again.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;
import android.view.View;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class FillUserInfoCaptchaCallback extends WelfareCallback<JSONObject> {

    final FillUserInfoActivity activity;
    final View view;

    FillUserInfoCaptchaCallback(FillUserInfoActivity activity, Context context, String tag,
                                boolean showLoading, View view) {
        super(context, tag, showLoading);
        this.activity = activity;
        this.view = view;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject result) throws JSONException {
        // 校验通过 获取验证码
        activity.phoneVerified = true;

        activity.getCaptcha(view);
    }

    @Override
    protected void handleError(Context context, int errorCode, String message, JSONObject all) {
        // Code 14 gets a fixed message saying the number is already registered and can be used to
        // log in. Code -1 gets no toast at all.
        if (errorCode == 14) {
            activity.showToast("该手机号已被注册，可使用该手机号登录");
        } else
        if (errorCode != -1) {
            activity.showToast(message);
        }
        view.setEnabled(true);
    }
}
