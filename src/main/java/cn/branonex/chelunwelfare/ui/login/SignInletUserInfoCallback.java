/*
 * Shares userDataRequestCount with the welfare-amount handler. Each reply decrements the count,
 * and a success saves the data object as the user. The reply that brings the count to zero decides
 * the next step: proceedAfterPhoneCheck after a success, or a restart of the entry screen after an
 * error.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.app.UserSession;

class SignInletUserInfoCallback extends WelfareCallback<JSONObject> {
    final SignInletActivity activity;

    SignInletUserInfoCallback(SignInletActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject data) throws JSONException {
        activity.userDataRequestCount--;
        // A missing data object throws here after the decrement, so this reply skips the zero
        // check.
        UserSession.saveUser(context, data.getJSONObject("data"));
        if (activity.userDataRequestCount == 0) {
            activity.proceedAfterPhoneCheck();
        }
    }

    @Override
    protected void handleError(Context context, int code, String desc, JSONObject data) {
        activity.userDataRequestCount--;
        // The count must be exactly zero, so a count that has already gone below zero never
        // triggers the restart.
        if (activity.userDataRequestCount == 0) {
            activity.progressDialog.dismiss();
            Intent intent = new Intent(context, SignInletActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
