/*
 * Handles the reply to ResetPasswordActivity's captcha request: a success shows a sent notice and
 * a network error shows a retry prompt.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;

import app.common.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CaptchaHandler extends JsonCallback {
    final ResetPasswordActivity activity;

    CaptchaHandler(final ResetPasswordActivity activity, Context context, String tag, int errorTimes) {
        super(context, tag, errorTimes);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Context context, JSONObject response) throws JSONException {
        activity.showToast("验证码已发送");
    }

    @Override
    protected void onNetworkError(Context context, int status, Throwable throwable) {
        // The base handling runs first, so the retry toast comes on top of whatever JsonCallback
        // does for the failure.
        super.onNetworkError(context, status, throwable);
        activity.showToast("请重试");
    }
}
