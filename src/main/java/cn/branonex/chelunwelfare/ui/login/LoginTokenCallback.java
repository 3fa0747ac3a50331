/*
 * Handles the token reply after the phone account signs in during sign-up. The access token,
 * refresh token and expiry are written to the default shared preferences. SignUpActivity then
 * exchanges the access token for a user id, passing along the phone number and the still-open
 * progress dialog.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.JsonCallback;

class LoginTokenCallback extends JsonCallback {

	final SignUpActivity activity;
	final String phoneNumber;
	final ProgressDialog dialog;

	LoginTokenCallback(SignUpActivity activity, Context context, String uri, int interval, String
			phoneNumber, ProgressDialog
			dialog) {
		super(context, uri, interval);
		this.activity = activity;
		this.phoneNumber = phoneNumber;
		this.dialog = dialog;
	}

	@Override
	protected void onSuccess(Context context, JSONObject jsObj) throws JSONException {
		final JSONObject data = jsObj.getJSONObject("data");
		final String acToken = data.getString("ac_token");
		final String rfToken = data.getString("rf_token");
		// getString and getLong throw JSONException if any field is missing, so nothing is saved
		// and exchangeUserId is not called.
		final long expire = data.getLong("expire");
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("chelun_ac_token", acToken)
				.putString("chelun_rf_token", rfToken)
				.putLong("expire_token", expire).apply();
		activity.exchangeUserId(phoneNumber, acToken, dialog);
	}
}
