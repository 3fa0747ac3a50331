/*
 * Handles the server reply to a device token upload. Only when the reply's code is 0 does it store
 * the current time under add_device_token, so StartActivity can skip uploading again within a day.
 */
package cn.branonex.chelunwelfare.ui;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.Logger;
import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceTokenCallback extends WelfareCallback<JSONObject> {
    final StartActivity activity;
    final SharedPreferences preferences;

    DeviceTokenCallback(StartActivity activity, Context context, String log, SharedPreferences preferences) {
        super(context, log);
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onSuccess(JSONObject response) {
        Logger.debug("WelfareLog", "添加设备token " + response.toString());
        try {
            int code = response.getInt("code");
            if (code == 0) {
                // A nonzero code, or a reply without a code, leaves the previous stamp as it was.
                preferences.edit().putLong("add_device_token", System.currentTimeMillis()).apply();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
