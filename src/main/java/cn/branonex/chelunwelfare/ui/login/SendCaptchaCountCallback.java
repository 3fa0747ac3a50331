/*
 * Fetches a count from the server and stores it in UserSession as text under the
 * unreadMessageCount key. Like the other sign-up loaders, it decrements
 * SignUpActivity.requestCount on both success and error. It closes the shared progress dialog once
 * the counter reaches zero or below.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.app.ProgressDialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import cn.branonex.chelunwelfare.app.UserSession;
import app.common.WelfareCallback;

class SendCaptchaCountCallback extends WelfareCallback<JSONObject> {

	final SignUpActivity activity;
	final ProgressDialog dialog;

	SendCaptchaCountCallback(SignUpActivity activity, Context context, String uri, ProgressDialog
			progressDialog) {
		super(context, uri);
		this.activity = activity;
		this.dialog = progressDialog;
	}

	@Override
	protected void handleSuccess(Context context, JSONObject jsObj) throws JSONException {
		super.handleSuccess(context, jsObj);
		final int count = jsObj.getJSONObject("data").getInt("count");
		UserSession.putPref(context, UserSession.unreadMessageCount, String
				.valueOf(count));
		activity.requestCount--;
		if (activity.requestCount <= 0) {
			dialog.dismiss();
		}
	}

	@Override
	protected void handleError(Context context, int code, String msg, JSONObject jsObj) throws
			JSONException {
		// An error still counts as a finished request; without the decrement the shared dialog
		// would stay open.
		super.handleError(context, code, msg, jsObj);
		activity.requestCount--;
		if (activity.requestCount <= 0) {
			dialog.dismiss();
		}
	}
}
