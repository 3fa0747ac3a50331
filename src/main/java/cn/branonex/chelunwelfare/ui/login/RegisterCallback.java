/*
 * Handles the reply to a registration request. On success it records the registration event and
 * signs in with the activity's phone number and the stored account value. On error it shows the
 * server message unless the code is -1.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import cn.branonex.chelunwelfare.app.StatsUtils;
import app.common.WelfareCallback;

class RegisterCallback extends WelfareCallback<JSONObject> {

	final SignUpActivity activity;
	final String account;

	RegisterCallback(SignUpActivity activity, Context context, String uri, String account) {
		super(context, uri);
		this.activity = activity;
		this.account = account;
	}

	@Override
	protected void handleSuccess(Context context, JSONObject jsObj) throws JSONException {
		StatsUtils.trackEvent(context, "100_reg_success");
		// The phone number is read from the activity when the reply arrives, whereas account was
		// captured when this callback was built.
		activity.signIn(activity.phoneNumber, account);
	}

	@Override
	protected void handleError(Context context, int code, String msg, JSONObject jsObj) {
		if (code != -1) {
			activity.showToast(msg);
		}
	}
}
