/*
 * Handles the login-info reply, one of the two requests counted by pendingRequests. Success saves
 * the user data; success and error both decrement the counter. The reply that brings the counter
 * to zero before expiry cancels the expiry task and picks the screen.
 */
package cn.branonex.chelunwelfare.ui;

import android.content.Context;
import android.content.Intent;

import app.common.WelfareCallback;

import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.ui.login.SignInActivity;
import cn.branonex.chelunwelfare.ui.main.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

class UserDataCallback extends WelfareCallback<JSONObject> {
	final StartActivity activity;

	UserDataCallback(StartActivity activity, Context context, String log) {
		super(context, log);
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Context context, JSONObject response) throws JSONException {
		activity.pendingRequests--;

		JSONObject data = response.getJSONObject("data");
		UserSession.saveUser(context, data);

		// With both requests sent, the counter starts at 2. The first reply takes it to 1 and
		// stops; the second takes it to 0 and navigates.
		if ((activity.pendingRequests == 0) && !activity.splashExpired) {
			activity.handler.removeCallbacks(activity.expireRunnable);
			activity.checkPhoneNumber();
		}
	}

	@Override
	protected void handleError(Context context, int errorCode, String errorMessage, JSONObject response) {
		activity.pendingRequests--;

		if ((activity.pendingRequests == 0) && !activity.splashExpired) {
			activity.handler.removeCallbacks(activity.expireRunnable);
			Intent intent;
			// An error code of -1 while a user is stored still opens the main screen; any other
			// code, or no stored user, leads to sign-in.
			if ((errorCode == -1) && (UserSession.getUser(context) != null)) {
				intent = new Intent(context, MainActivity.class);
			} else {
				intent = new Intent(context, SignInActivity.class);
			}
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
