/*
 * Loads the new user's welfare amounts and saves them through UserSession. It is one of several
 * sign-up requests that share SignUpActivity.requestCount and one progress dialog. Each of them
 * decrements the counter on success or error, and whichever brings it to zero or below closes the
 * dialog.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.app.ProgressDialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import cn.branonex.chelunwelfare.app.UserSession;
import app.common.WelfareCallback;

class ProfileCallback extends WelfareCallback<JSONObject> {

	final SignUpActivity activity;
	final ProgressDialog dialog;

	ProfileCallback(SignUpActivity activity, Context context, String uri, ProgressDialog
			progressDialog) {
		super(context, uri);
		this.activity = activity;
		this.dialog = progressDialog;
	}

	@Override
	protected void handleSuccess(Context context, JSONObject jsObj) throws JSONException {
		super.handleSuccess(context, jsObj);
		UserSession.saveWelfareAmounts(context, jsObj.getJSONObject("data"));
		activity.requestCount--;
		// Using <= 0 rather than == 0 still closes the dialog if more callbacks finish than were
		// counted.
		if (activity.requestCount <= 0) {
			dialog.dismiss();
		}
	}

	@Override
	protected void handleError(Context context, int code, String msg, JSONObject jsObj) throws
			JSONException {
		super.handleError(context, code, msg, jsObj);
		activity.requestCount--;
		if (activity.requestCount <= 0) {
			dialog.dismiss();
		}
	}
}
