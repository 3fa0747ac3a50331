/*
 * Account-flow handler for the welfare amounts request; it shares the activity's requestCount with
 * the other sign-in requests. Every reply decrements the count and closes the dialog once the
 * count is zero or less. A success also saves the amounts from the data object.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.app.ProgressDialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.app.UserSession;

class UserDataCallback extends WelfareCallback<JSONObject> {

    final SignInActivity activity;

    final ProgressDialog dialog;


    UserDataCallback(SignInActivity signInActivity, Context context, String key, ProgressDialog progressDialog) {
        super(context, key);
        this.activity = signInActivity;
        this.dialog = progressDialog;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject data) throws JSONException {
        activity.requestCount--;
        if (activity.requestCount <= 0) {
            dialog.dismiss();
        }
        // This runs after the dialog may already be closed, and a missing data object throws here,
        // which skips checkPhoneNumber.
        UserSession.saveWelfareAmounts(context, data.getJSONObject("data"));
        // Only a success that lands exactly on 0 calls checkPhoneNumber; a failing last reply only
        // closes the dialog.
        if (activity.requestCount == 0) {
            activity.checkPhoneNumber();
        }
    }

    @Override
    protected void handleError(Context context, int code, String desc, JSONObject data) {
        // Counting failures as well lets the dialog close even when the last request fails.
        activity.requestCount--;
        if (activity.requestCount <= 0) {
            dialog.dismiss();
        }
    }
}
