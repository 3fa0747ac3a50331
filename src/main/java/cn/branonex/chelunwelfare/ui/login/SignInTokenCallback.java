/*
 * First step of account sign-in. On success it clears the old session and stores the access token,
 * refresh token and expiry in default shared preferences. It then calls exchangeUserId with the
 * account and the new token, and keeps the progress dialog open for that next request. On error it
 * closes the dialog and, unless the code is -1, shows the server message.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.app.UserSession;

class SignInTokenCallback extends WelfareCallback<JSONObject> {

    final SignInActivity activity;
    final String           account;

    SignInTokenCallback(SignInActivity signInActivity, Context context, String tag, String account) {
        super(context, tag);
        activity = signInActivity;
        this.account = account;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject data) throws JSONException {
        UserSession.clearSession();
        JSONObject result = data.getJSONObject("data");
        String token = result.getString("ac_token");
        String refreshToken = result.getString("rf_token");
        // The expiry is stored exactly as the server returned it; nothing here turns it into an
        // absolute time.
        long expireDuration = result.getLong("expire");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new tokens when exchangeUserId runs.
        prefs.edit().putString("chelun_ac_token", token).putString("chelun_rf_token", refreshToken).putLong("expire_token", expireDuration).apply();

        activity.exchangeUserId(account, token, activity.progressDialog);
    }

    @Override
    protected void handleError(Context context, int code, String desc, JSONObject data) {
        // Code -1 gets no toast here.
        if (code != -1) {
            activity.showToast(desc);
        }
        activity.progressDialog.dismiss();
    }
}
