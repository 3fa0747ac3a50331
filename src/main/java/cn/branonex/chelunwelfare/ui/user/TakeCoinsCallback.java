/*
 * Callback for taking a coin reward. It saves the new coin balance when one is returned. If a
 * takenResult object is present, it plays the coin animation for that task's amount with a
 * TakeCoinsUiRunnable that updates the reward button and the balance. Errors show a toast unless
 * the code is -1.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Context;

import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.user.Task;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TakeCoinsCallback extends WelfareCallback<JSONObject> {

	final FubiActivity activity;

	TakeCoinsCallback(FubiActivity activity, Context context, String loadingMessage) {
		super(context, loadingMessage);
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Context context, JSONObject json) throws JSONException {
		JSONObject data = json.getJSONObject("data");
		// -1 marks a missing coins field; in that case neither the stored balance nor, later, the
		// shown balance is changed.
		final int coins = data.optInt("coins", -1);
		if (coins != -1) {
			UserSession.putPref(context, UserSession.fubiAmount, String.valueOf(coins));
		}
		JSONObject takenResult = data.optJSONObject("takenResult");
		// Without takenResult, no animation plays and the reward button is left as it is.
		if (takenResult != null) {
			Task takenTask = new Task(takenResult);
			activity.showSignAnimation(takenTask.getAmount(), new TakeCoinsUiRunnable(this, coins));
		}
	}

	@Override
	protected void handleError(Context context, int code, String message, JSONObject json) {
		if (code != -1) {
			activity.showToast(message);
		}
	}
}
