/*
 * Handles the user stats reply, the second request counted by pendingRequests. Success saves the
 * welfare amounts from data, and either outcome decrements the counter. The reply that reaches
 * zero before expiry does the navigation.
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

class UserStatsCallback extends WelfareCallback<JSONObject> {
	final StartActivity activity;

	UserStatsCallback(StartActivity activity, Context context, String log) {
		super(context, log);
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Context context, JSONObject response) throws JSONException {
		activity.pendingRequests--;
		// Amounts are saved before the zero check, so they are stored before checkPhoneNumber can
		// leave the splash.
		UserSession.saveWelfareAmounts(context, response.getJSONObject("data"));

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
			// Routes the same way as UserDataCallback: -1 with a stored user goes to the main
			// screen, anything else to sign-in.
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
