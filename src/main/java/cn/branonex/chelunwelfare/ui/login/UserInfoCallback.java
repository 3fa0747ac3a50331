/*
 * Loads the new user's profile during sign-up, saves it through UserSession and reports the
 * registration with the saved user's id to the stats agent. It then starts the welfare status
 * load. Like the other sign-up loaders, it decrements SignUpActivity.requestCount and closes the
 * shared progress dialog at zero or below.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.app.ProgressDialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import cn.branonex.chelunwelfare.app.UserSession;
import app.common.WelfareCallback;
import stats.StatsAgent;

class UserInfoCallback extends WelfareCallback<JSONObject> {

	final SignUpActivity activity;
	final ProgressDialog dialog;

	UserInfoCallback(SignUpActivity activity, Context context, String uri, ProgressDialog
			progressDialog) {
		super(context, uri);
		this.activity = activity;
		this.dialog = progressDialog;
	}

	@Override
	protected void handleSuccess(Context context, JSONObject jsObj) throws JSONException {
		super.handleSuccess(context, jsObj);
		UserSession.saveUser(context, jsObj.getJSONObject("data"));
		StatsAgent.reportRegister(context, UserSession.getUser(context).getUserId());
		activity.loadWelfareStatus();
		activity.requestCount--;
		if (activity.requestCount <= 0) {
			dialog.dismiss();
		}
	}

	@Override
	protected void handleError(Context context, int code, String msg, JSONObject jsObj) throws
			JSONException {
		super.handleError(context, code, msg, jsObj);
		// A failed profile load still counts as finished, so it does not keep the shared dialog
		// open.
		activity.requestCount--;
		if (activity.requestCount <= 0) {
			dialog.dismiss();
		}
	}
}
