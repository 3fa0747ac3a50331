/*
 * After sign-up, reads whether the user has taken and completed the registration gift pack and
 * stores both flags in UserSession as "true" or "false" text. It then opens SpreeActivity when a
 * pack object is present, or the main screen otherwise.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import cn.branonex.chelunwelfare.app.UserSession;
import app.common.WelfareCallback;

class CheckRegisterStatusCallback extends WelfareCallback<JSONObject> {

	final SignUpActivity activity;

	CheckRegisterStatusCallback(SignUpActivity activity, Context context, String uri) {
		super(context, uri);
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Context context, JSONObject jsObj) throws JSONException {
		JSONObject data = jsObj.getJSONObject("data");
		// getBoolean throws JSONException if "taken" or "complete" is absent, so nothing is stored
		// and no screen is opened.
		boolean hasObtainSpree = data.getBoolean("taken");
		boolean hasCompleteSpree = data.getBoolean("complete");
		UserSession.putPref(context, UserSession.hasObtainSpree, String
				.valueOf
						(hasObtainSpree));
		UserSession.putPref(context, UserSession.hasCompleteSpree, String.valueOf
				(hasCompleteSpree));
		// isNull covers a missing or JSON-null "pack", and optJSONObject also rejects a non-object
		// value such as a string, so either case goes to the main screen.
		if (data.isNull("pack") || data.optJSONObject("pack") == null) {
			activity.startMainActivity(context);
		} else {
			Intent giftIntent = new Intent(context, SpreeActivity.class);
			activity.startActivity(giftIntent);
		}
	}
}
