/*
 * On success, saves the returned access token, refresh token and expiry into the default shared
 * preferences, then calls loadUserData with the access token. On failure, closes the progress
 * dialog and shows the server message unless the code is -1.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;
import android.preference.PreferenceManager;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车轮accessToken的总结保存
 */
class TokenSaveCallback extends WelfareCallback<JSONObject> {

    final FillUserInfoActivity activity;

    TokenSaveCallback(FillUserInfoActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject result) throws JSONException {
        JSONObject data = result.getJSONObject("data");
        String ac_token = data.optString("ac_token");
        String rf_token = data.optString("rf_token");
        // optString and optLong give "" and 0 for missing fields. Those values are still saved,
        // and an empty access token is still passed on.
        long expire = data.optLong("expire");
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("chelun_ac_token", ac_token)
                .putString("chelun_rf_token", rf_token)
                .putLong("expire_token", expire).apply();
        // The tokens are queued for saving with apply before loadUserData runs.
        activity.loadUserData(ac_token);
    }

    @Override
    protected void handleError(Context context, int errorCode, String message, JSONObject all) throws JSONException {
        activity.progressDialog.dismiss();
        if (errorCode != -1) {
            activity.showToast(message);
        }
    }
}
