/*
 * On success, writes the extension profile from data.extension into the UserSession preferences in
 * one batch: real name, shipping address, plate type, plate number, engine number and vehicle id
 * number. If the reply has no extension object, nothing is written and previously stored values
 * remain.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.app.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取拓展信息
 */
class FillUserInfoExtensionCallback extends WelfareCallback<JSONObject> {

    final FillUserInfoActivity activity;

    FillUserInfoExtensionCallback(FillUserInfoActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject result) throws JSONException {
        JSONObject data = result.getJSONObject("data");
        // optJSONObject yields null instead of throwing for a missing or non-object extension,
        // which is what the null check depends on.
        JSONObject extension = data.optJSONObject("extension");
        if (extension != null) {
            SharedPreferences.Editor editor = UserSession.getPrefs(context).edit();
            // Each optString returns "" for a missing key, so an absent field replaces its stored
            // value with an empty string.
            editor.putString(UserSession.extensionRealName, extension.optString("realName"));
            editor.putString(UserSession.extensionShippingAddr, extension.optString("shippingAddr"));
            editor.putString(UserSession.extensionLicensePlateType, extension.optString("licensePlateType"));
            editor.putString(UserSession.extensionLicensePlateNo, extension.optString("licensePlateNo"));
            editor.putString(UserSession.extensionEngineNo, extension.optString("engineNo"));
            editor.putString(UserSession.extensionVehicleIdNo, extension.optString("vehicleIDNo"));
            // All six values are committed together by this single apply.
            editor.apply();
        }

    }
}
