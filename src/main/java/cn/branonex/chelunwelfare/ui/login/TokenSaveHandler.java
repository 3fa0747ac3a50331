/*
 * On a successful token reply, stores the access token, the refresh token and the expiry in the
 * default shared preferences. It then starts loading the user's data by phone and the user's info
 * with the new access token, and passes the progress dialog on.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.common.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TokenSaveHandler extends JsonCallback {
    final ResetPasswordActivity activity;
    final String phone;
    final ProgressDialog dialog;

    TokenSaveHandler(final ResetPasswordActivity activity, Context context, String tag, int errorTimes, final String phone, ProgressDialog dialog) {
        super(context, tag, errorTimes);
        this.activity = activity;
        this.phone = phone;
        this.dialog = dialog;
    }

    @Override
    protected void onSuccess(Context context, JSONObject response) throws JSONException {
        // Any missing field throws JSONException before the write below, so either all three
        // values are stored or none are.
        JSONObject data = response.getJSONObject("data");
        String accessToken = data.getString("ac_token");
        String refreshToken = data.getString("rf_token");
        long expire = data.getLong("expire");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the loads started next already see the new tokens.
        preferences.edit().putString("chelun_ac_token", accessToken)
                .putString("chelun_rf_token", refreshToken)
                .putLong("expire_token", expire)
                .apply();

        activity.loadUserData(phone);
        // The dialog is handed on here, not dismissed.
        activity.loadUserInfo(accessToken, dialog);
    }
}
