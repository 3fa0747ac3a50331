/*
 * On success, copies six fields from data.extension into the user's preferences in one edit: real
 * name, shipping address, license plate type and number, engine number and vehicle ID number. When
 * extension is absent, nothing is written and the stored values stay as they were.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.app.UserSession;

class SignInVehicleInfoCallback extends WelfareCallback<JSONObject> {

    final SignInActivity activity;

    SignInVehicleInfoCallback(SignInActivity signInActivity, Context context, String key) {
        super(context, key);
        activity = signInActivity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject data) throws JSONException {
        JSONObject infoObj = data.getJSONObject("data").optJSONObject("extension");
        if (infoObj != null) {
            // optString turns any missing field into an empty string, and that empty string
            // overwrites the stored value.
            UserSession.getPrefs(context).edit().putString(UserSession.extensionRealName, infoObj.optString("realName")).putString(UserSession.extensionShippingAddr, infoObj.optString("shippingAddr")).putString(UserSession.extensionLicensePlateType, infoObj.optString("licensePlateType")).putString(UserSession.extensionLicensePlateNo, infoObj.optString("licensePlateNo"))
                    //機動編號
                    .putString(UserSession.extensionEngineNo, infoObj.optString("engineNo")).putString(UserSession.extensionVehicleIdNo, infoObj.optString("vehicleIDNo")).apply();
        }
    }
}
