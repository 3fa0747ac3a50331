/*
 * Handles the reply that maps a signed-in phone account to a user id during sign-up. The id from
 * the response is saved in UserSession as text. SignUpActivity then loads the user's data with the
 * same phone number and progress dialog, which is handed on rather than closed here.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.app.ProgressDialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import cn.branonex.chelunwelfare.app.UserSession;
import app.common.WelfareCallback;

class BindUserIdCallback extends WelfareCallback<JSONObject> {

	final SignUpActivity activity;
	final String phoneNumber;
	final ProgressDialog dialog;

	BindUserIdCallback(SignUpActivity activity, Context context, String uri, String phoneNumber,
					   ProgressDialog progressDialog) {
		super(context, uri);
		this.activity = activity;
		this.phoneNumber = phoneNumber;
		this.dialog = progressDialog;
	}

	@Override
	protected void handleSuccess(Context context, JSONObject jsObj) throws JSONException {
		// optLong yields 0 when "userId" is missing, so "0" is stored.
		long uid = jsObj.getJSONObject("data").optLong("userId");
		UserSession.putPref(context, UserSession.userIdKey, String.valueOf(uid));
		activity.loadUserData(phoneNumber, dialog);
	}

	@Override
	protected void handleError(Context context, int code, String msg, JSONObject jsObj) {
		// Code -1 shows no toast, but the dialog is closed on every error so the screen is not
		// left waiting.
		if (code != -1) {
			activity.showToast(msg);
		}
		dialog.dismiss();
	}
}
