/*
 * Callback for the daily sign-in request. Only status 2 counts as success. In that case the stored
 * values are updated with todaySign set to true, then the activity plays the coin animation for
 * addCoins and receives a SignInRefreshRunnable that marks the sign view as signed. Any other
 * status is only logged. Errors go to the base class first and are then logged.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Context;

import cn.branonex.chelunwelfare.app.UserSession;

import app.common.Logger;
import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SignInDailyCallback extends WelfareCallback<JSONObject> {

	final FubiActivity activity;

	SignInDailyCallback(FubiActivity activity, Context context, String loadingMessage) {
		super(context, loadingMessage);
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Context context, JSONObject json) throws JSONException {
		super.handleSuccess(context, json);
		JSONObject data = json.getJSONObject("data");
		int status = data.optInt("status");
		// A missing status reads as 0, which takes the logging branch and leaves the preferences
		// and the view unchanged.
		if (status != 2) {
			Logger.logMessage("WelfareLog", "签到异常");
		} else {
			long nextTimeCoins = data.optLong("nextTimeCoins");
			long coins = data.optLong("coins");
			int continueDays = data.optInt("continueDays");
			// Coins gained by this sign-in, used only as the animation's amount; the stored
			// balance comes from "coins".
			int addCoins = data.optInt("addCoins");
			UserSession.getPrefs(context).edit()
					.putString(UserSession.todaySign, String.valueOf(true))
					.putString(UserSession.canGetFubi, String.valueOf(nextTimeCoins))
					.putString(UserSession.fubiAmount, String.valueOf(coins))
					.putString(UserSession.signedDays, String.valueOf(continueDays))
					.apply();
			// The preferences are updated before the animation starts; the runnable then sets the
			// sign view to the signed state.
			activity.showSignAnimation(addCoins, new SignInRefreshRunnable(this));
		}
	}

	@Override
	protected void handleError(Context context, int code, String message, JSONObject json) throws JSONException {
		super.handleError(context, code, message, json);
		Logger.logError(context, message);
	}
}
