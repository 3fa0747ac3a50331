/*
 * Network callback for an exchange request. On success it shows a toast, reads the remaining gold,
 * exchange ratio and coin count from "data", updates the exchange screen's ratio hint and money
 * view, and saves both balances as strings in the user preferences. On error it shows the server's
 * message as a toast.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Context;
import android.text.TextUtils;

import cn.branonex.chelunwelfare.app.UserSession;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ExchangeRequestCallback extends WelfareCallback<JSONObject> {

	final ExchangeFubiActivity activity;

	ExchangeRequestCallback(ExchangeFubiActivity activity, Context context, String loadingMessage) {
		super(context, loadingMessage);
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Context context, JSONObject json) throws JSONException {
		// The base class's success handling runs before the screen is updated.
		super.handleSuccess(context, json);
		activity.showToast("兑换成功");

		JSONObject data = json.getJSONObject("data");
		// optInt returns 0 for a missing key, so missing fields are shown and stored as 0.
		int remainGold = data.optInt("remainGold");
		// The new ratio is kept on the activity and also shown as the hint of the ratio field.
		activity.pendingExchange = data.optInt("exchangeRatio");
		activity.ratioView.setHint(String.valueOf(activity.pendingExchange));
		activity.moneyView.setText(remainGold + "");
		int coins = data.optInt("coins");
		UserSession.putPref(context, UserSession.fubiAmount, String.valueOf(coins));
		UserSession.putPref(context, UserSession.clbAmount, String.valueOf(remainGold));
	}

	@Override
	protected void handleError(Context context, int code, String message, JSONObject json) throws JSONException {
		super.handleError(context, code, message, json);
		// No toast appears for code -1 or for an empty or null message.
		if (code != -1 && !TextUtils.isEmpty(message)) {
			activity.showToast(message);
		}
	}
}
