/*
 * Handles the login reply in the bind-phone flow. Success saves the user object from data into
 * UserSession, then asks the activity to exchange its phone number for a user id, reusing the same
 * progress dialog. On error the dialog is closed. Only code -1 also shows the message, opens
 * SignInActivity and finishes this screen.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;
import android.content.Intent;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.app.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class BindPhoneLoginCallback extends WelfareCallback<JSONObject> {

    final BindPhoneActivity activity;

    BindPhoneLoginCallback(BindPhoneActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject result) throws JSONException {
        // saveUser runs before the exchange, so the user is already stored when the next request
        // starts.
        UserSession.saveUser(context, result.getJSONObject("data"));
        // 交换uid
        activity.exchangeUserId(activity.phone, activity.progressDialog);
    }

    @Override
    protected void handleError(Context context, int errorCode, String message, JSONObject all) throws JSONException {
        activity.progressDialog.dismiss();

        if (errorCode == -1) {
            activity.showToast(message);

            Intent intentSignInletActivity = new Intent(context, SignInActivity.class);
            activity. startActivity(intentSignInletActivity);
            activity.finish();
        }
    }
}
