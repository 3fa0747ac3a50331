/*
 * On a successful reply, copies six vehicle and delivery fields from data.extension into the user
 * preferences in one batched edit. If extension is absent, nothing changes. Each field is read
 * with optString, so a missing field overwrites its stored value with an empty string.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.app.UserSession;

class SignInletVehicleInfoCallback extends WelfareCallback<JSONObject> {
    final SignInletActivity activity;

    SignInletVehicleInfoCallback(SignInletActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject data) throws JSONException {
        // optJSONObject returns null instead of throwing, which the null check below relies on. A
        // missing data object still throws JSONException through getJSONObject.
        JSONObject infoObj = data.getJSONObject("data").optJSONObject("extension");
        if (infoObj != null) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            UserSession.getPrefs(context).edit()
                    .putString(UserSession.extensionRealName, infoObj.optString("realName"))
                    .putString(UserSession.extensionShippingAddr, infoObj.optString("shippingAddr"))
                    .putString(UserSession.extensionLicensePlateType, infoObj.optString("licensePlateType"))
                    .putString(UserSession.extensionLicensePlateNo, infoObj.optString("licensePlateNo"))
                    .putString(UserSession.extensionEngineNo, infoObj.optString("engineNo"))
                    .putString(UserSession.extensionVehicleIdNo, infoObj.optString("vehicleIDNo"))
                    .apply();
        }
    }
}
