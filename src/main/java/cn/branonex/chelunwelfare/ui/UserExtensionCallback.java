/*
 * Stores the user's extension profile from data.extension under UserSession keys: real name,
 * shipping address, licence plate type and number, engine number and vehicle id number. It is not
 * counted in pendingRequests and never navigates.
 */
package cn.branonex.chelunwelfare.ui;

import android.content.Context;

import app.common.WelfareCallback;

import cn.branonex.chelunwelfare.app.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class UserExtensionCallback extends WelfareCallback<JSONObject> {
	final StartActivity activity;

	UserExtensionCallback(StartActivity activity, Context context, String log) {
		super(context, log);
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Context context, JSONObject response) throws JSONException {
		JSONObject data = response.getJSONObject("data");
		JSONObject extension = data.optJSONObject("extension");
		// With no extension object nothing is written and earlier values stay. A field missing
		// inside the object is stored as the empty string that optString returns.
		if (extension != null) {
			UserSession.getPrefs(context)
					.edit()
					.putString(UserSession.extensionRealName, extension.optString("realName"))
					.putString(UserSession.extensionShippingAddr, extension.optString("shippingAddr"))
					.putString(UserSession.extensionLicensePlateType, extension.optString("licensePlateType"))
					.putString(UserSession.extensionLicensePlateNo, extension.optString("licensePlateNo"))
					.putString(UserSession.extensionEngineNo, extension.optString("engineNo"))
					.putString(UserSession.extensionVehicleIdNo, extension.optString("vehicleIDNo"))
					.apply();
		}
	}
}
