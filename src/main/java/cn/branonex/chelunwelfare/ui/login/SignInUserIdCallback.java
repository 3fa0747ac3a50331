/*
 * Second step of account sign-in. On success it stores data.userId as a string preference, then
 * calls loadUserData with the account and the same progress dialog. On error it closes the dialog
 * and shows the message unless the code is -1.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.app.ProgressDialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.app.UserSession;

class SignInUserIdCallback extends WelfareCallback<JSONObject> {
    final SignInActivity activity;
    final String           account;
    final ProgressDialog   dialog;

    SignInUserIdCallback(SignInActivity activity, Context context, String tag, String account, ProgressDialog dialog) {
        super(context, tag);
        this.activity = activity;
        this.account = account;
        this.dialog = dialog;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject data) throws JSONException {
        // optLong returns 0 when userId is absent, so the string "0" would be stored.
        long userId = data.getJSONObject("data").optLong("userId");
        UserSession.putPref(context, UserSession.userIdKey, String.valueOf(userId));
        // The dialog is passed on still open, for the user data requests that loadUserData starts.
        activity.loadUserData(account, dialog);
    }

    @Override
    protected void handleError(Context context, int code, String desc, JSONObject data) {
        if (code != -1) {
            activity.showToast(desc);
        }
        dialog.dismiss();
    }
}
