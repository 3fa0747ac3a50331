/*
 * Callback for the sign-in status request. It reads status, next reward, coin balance and streak
 * days from "data", saves them as strings in the user preferences, and tells the activity whether
 * today is signed.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Context;

import cn.branonex.chelunwelfare.app.UserSession;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SignInCallback extends WelfareCallback<JSONObject> {

	final FubiActivity activity;

	SignInCallback(FubiActivity activity, Context context, String loadingMessage) {
		super(context, loadingMessage);
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Context context, JSONObject json) throws JSONException {
		super.handleSuccess(context, json);
		JSONObject data = json.getJSONObject("data");
		// Only status 2 counts as signed today; any other value, including 0 for a missing field,
		// counts as not signed.
		int status = data.optInt("status");
		long nextTimeCoins = data.optLong("nextTimeCoins");
		long coins = data.optLong("coins");
		int continueDays = data.optInt("continueDays");
		// The four values are written in one editor; apply saves them asynchronously, so the view
		// update below does not wait for the disk write.
		UserSession.getPrefs(context).edit()
				.putString(UserSession.todaySign, String.valueOf(status == 2))
				.putString(UserSession.canGetFubi, String.valueOf(nextTimeCoins))
				.putString(UserSession.fubiAmount, String.valueOf(coins))
				.putString(UserSession.signedDays, String.valueOf(continueDays))
				.apply();
		activity.updateSignView(status == 2);
	}
}
