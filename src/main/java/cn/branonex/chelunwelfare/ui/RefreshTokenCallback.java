/*
 * Handles the reply to the token refresh that StartActivity requests when the stored access token
 * has expired. On success it writes the new access token, refresh token and expiry, restores the
 * user id and starts loading user data with the new token. On error it cancels the pending splash
 * expiry, opens sign-in and closes the splash.
 */
package cn.branonex.chelunwelfare.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.common.WelfareCallback;

import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.ui.login.SignInActivity;

import org.json.JSONException;
import org.json.JSONObject;

class RefreshTokenCallback extends WelfareCallback<JSONObject> {
    final StartActivity activity;

    RefreshTokenCallback(StartActivity activity, Context context, String log) {
        super(context, log);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        // The session is cleared before the new tokens and expiry are written; the welfare user id
        // moves from the old token's prefs to the new one's.
        String userId = UserSession.getPref(context, UserSession.userIdKey);
        UserSession.clearSession();
        // A reply lacking data or any of its three fields throws here, after the session has
        // already been cleared.
        JSONObject tokenMap = response.getJSONObject("data");
        String acToken = tokenMap.getString("ac_token");
        String rfToken = tokenMap.getString("rf_token");
        long expire = tokenMap.getLong("expire");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit()
                .putString("chelun_ac_token", acToken)
                .putString("chelun_rf_token", rfToken)
                .putLong("expire_token", expire)
                .apply();
        UserSession.putPref(context, UserSession.userIdKey, userId);
        // From here on, loading follows the same counted path as an unexpired token.
        StartActivity.startLoadingUserData(activity, acToken);
    }

    @Override
    protected void handleError(Context context, int errorCode, String errorMessage, JSONObject response) {
        // proceedToNextScreen armed the 5 s expiry task before sending this request; removing it
        // keeps that task from opening a second screen after sign-in.
        activity.handler.removeCallbacks(activity.expireRunnable);
        activity.startActivity(new Intent(context, SignInActivity.class));
        activity.finish();
    }
}
