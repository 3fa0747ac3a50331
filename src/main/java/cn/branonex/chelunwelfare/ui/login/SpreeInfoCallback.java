/*
 * Saves the welfare amounts from the reply's data object through UserSession for SpreeActivity.
 * Errors fall to the base class handling, since none is overridden here.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import cn.branonex.chelunwelfare.app.UserSession;
import app.common.WelfareCallback;

class SpreeInfoCallback extends WelfareCallback<JSONObject> {

	final SpreeActivity activity;

	SpreeInfoCallback(SpreeActivity activity, Context context, String uri) {
		super(context, uri);
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Context context, JSONObject jsObj) throws JSONException {
		UserSession.saveWelfareAmounts(context, jsObj.getJSONObject("data"));
	}
}
