/*
 * Handles the request that sends a verification code from the phone-binding screen. A success
 * shows a "code sent" toast. A network error first runs the base class handling, then shows a
 * "poor network" toast.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.JsonCallback;

class VerifyCodeCallback extends JsonCallback {

    final BindPhoneActivity activity;

    VerifyCodeCallback(BindPhoneActivity activity, Context context, String tag, int actionType) {
        super(context, tag, actionType);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Context context, JSONObject result) throws JSONException {
        activity.showToast("验证码已发送");
    }

    @Override
    protected void onNetworkError(Context context, int actionType, Throwable cause) {
        super.onNetworkError(context, actionType, cause);
        activity.showToast("网络不给力");
    }
}
