/*
 * Handles the server reply to a phone-binding request made from BindPhoneActivity. On success it
 * loads the user's data with the stored access token; on error it closes the activity's progress
 * dialog and may show the server message.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import cn.branonex.chelunwelfare.app.UserSession;
import app.common.WelfareCallback;

class BindPhoneCallback extends WelfareCallback<JSONObject> {

	final BindPhoneActivity activity;

	BindPhoneCallback(BindPhoneActivity activity, Context context, String uri) {
		super(context, uri);
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Context context, JSONObject jsObj) throws JSONException {
		activity.loadUserData(UserSession.getAcToken(context));
	}

	@Override
	protected void handleError(Context context, int code, String msg, JSONObject jsObj) {
		activity.progressDialog.dismiss();
		// Code -1 closes the dialog without a toast; any other code shows the server message.
		if (code != -1) {
			activity.showToast(msg);
		}
	}
}
