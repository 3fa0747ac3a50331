/*
 * Reports the outcome of a captcha request on SignUpActivity. Success shows a toast; a network
 * error runs the base handling and then shows a retry prompt.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.JsonCallback;

class SendCaptchaCallback extends JsonCallback {

	final SignUpActivity activity;

	SendCaptchaCallback(SignUpActivity activity, Context context, String uri, int interval) {
		super(context, uri, interval);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(Context context, JSONObject jsObj) throws JSONException {
		activity.showToast("验证码已发送");
	}

	@Override
	protected void onNetworkError(Context context, int code, Throwable err) {
		// The base handler runs first, so its own network-error handling is kept before the retry
		// toast.
		super.onNetworkError(context, code, err);
		activity.showToast("请重试");
	}
}
