/*
 * Handles one of the replies counted by ResetPasswordActivity.requestCount, the same way
 * ResetCounterHandler does. Every reply, success or error, lowers the count, and the progress
 * dialog closes once the count is zero or below. A success saves the welfare amounts and runs
 * checkLogin only when it brings the count to exactly 0.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.app.ProgressDialog;
import android.content.Context;

import cn.branonex.chelunwelfare.app.UserSession;
import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCounterHandler extends WelfareCallback<JSONObject> {

    final ResetPasswordActivity activity;
    final ProgressDialog dialog;

    UserInfoCounterHandler(final ResetPasswordActivity activity, Context context, String message, final ProgressDialog dialog) {
        super(context, message);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        activity.requestCount--;
        if (activity.requestCount <= 0) {
            dialog.dismiss();
        }
        // The dialog is dismissed before this save, so a JSONException here still closes it but
        // skips checkLogin.
        UserSession.saveWelfareAmounts(context, response.getJSONObject("data"));
        // With requestCount at 2, the first reply makes it 1 and keeps the dialog open. The second
        // makes it 0, closes the dialog and, on success, calls checkLogin. If that last reply is
        // an error, the dialog closes but checkLogin never runs.
        if (activity.requestCount == 0) {
            activity.checkLogin();
        }
    }

    @Override
    protected void handleError(Context context, int status, String message, JSONObject response) {
        activity.requestCount--;
        if (activity.requestCount <= 0) {
            dialog.dismiss();
        }
    }
}
