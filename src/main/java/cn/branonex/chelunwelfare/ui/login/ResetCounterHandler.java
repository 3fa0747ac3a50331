package cn.branonex.chelunwelfare.ui.login;

import android.app.ProgressDialog;
import android.content.Context;

import cn.branonex.chelunwelfare.app.UserSession;
import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One of several parallel requests counted by activity.requestCount. Each reply counts down,
 * the dialog closes at zero or below, and checkLogin runs only when a success reaches exactly 0.
 */
class ResetCounterHandler extends WelfareCallback<JSONObject> {

    final ResetPasswordActivity activity;
    final ProgressDialog dialog;

    ResetCounterHandler(final ResetPasswordActivity activity, Context context, String message, final ProgressDialog dialog) {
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
        // The user is saved even when the dialog has already closed.
        UserSession.saveUser(context, response.getJSONObject("data"));
        if (activity.requestCount == 0) {
            activity.checkLogin();
        }
    }

    @Override
    protected void handleError(Context context, int status, String message, JSONObject response) {
        // Errors still count down, so the dialog cannot hang, but they never trigger checkLogin.
        activity.requestCount--;
        if (activity.requestCount <= 0) {
            dialog.dismiss();
        }
    }
}
