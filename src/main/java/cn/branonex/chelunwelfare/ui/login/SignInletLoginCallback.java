/*
 * Handles the reply to the social sign-in request on the entry screen. On success it stores the
 * access token, refresh token and expiry in default shared preferences, without clearing the
 * session first, then calls loadUserDataByPhone with the new token. On error it closes the
 * progress dialog and branches on the code. Code -1 shows the message, 4180 means a banned account
 * and opens an appeal dialog, and 23 goes on to fetch WeChat user info. Any other code only closes
 * the dialog.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.WelfareCallback;
import app.util.DialogBuilders;
import app.util.ToastUtil;

class SignInletLoginCallback extends WelfareCallback<JSONObject> {
    final SignInletActivity activity;
    /**
     * Bundle that is handed to fetchWeixinInfo when the server answers with code 23.
     */
    final Bundle bundle;

    SignInletLoginCallback(SignInletActivity activity, Context context, String tag, Bundle bundle) {
        super(context, tag);
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject data) throws JSONException {
        JSONObject result = data.getJSONObject("data");
        String token = result.getString("ac_token");
        String refreshToken = result.getString("rf_token");
        long expireDuration = result.getLong("expire");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString("chelun_ac_token", token).putString("chelun_rf_token", refreshToken).putLong("expire_token", expireDuration).apply();

        activity.loadUserDataByPhone(token);
    }

    @Override
    protected void handleError(Context context, int code, String desc, JSONObject data) {
        String uid = null;

        // The dialog is dismissed before the switch, so every error path closes it, including
        // codes the switch does not handle.
        activity.progressDialog.dismiss();

        switch (code) {
            case -1: {
                ToastUtil.showShortToast(context, desc);
            }
            break;
            case 4180: {
                // uid stays null when the reply has no data object, and the appeal listener treats
                // null as an empty uid.
                JSONObject dataObj = data.optJSONObject("data");
                if (dataObj != null) {
                    uid = dataObj.optString("uid");
                }
                AlertDialog.Builder alertBuilder = DialogBuilders.createAlertBuilder(context);
                alertBuilder.setTitle("提示");
                alertBuilder.setMessage("你的账号被系统封禁，如果有疑问可以通过邮箱申诉(support@example.com)");
                alertBuilder.setNegativeButton("取消", null);
                // Passing this callback lets the appeal listener start the email app through this
                // callback's activity.
                alertBuilder.setPositiveButton("去申诉", new AppealEmailClickListener(this, uid, context));
                alertBuilder.show();
            }
            break;
            case 23: {
                // The progress dialog is passed along, so the fetch can close it when it
                // completes.
                SignInletActivity.fetchWeixinInfo(context, bundle, activity.socialService, activity.progressDialog);
            }
            break;
        }
    }
}
