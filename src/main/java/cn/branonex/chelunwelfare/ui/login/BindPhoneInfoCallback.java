/*
 * Finishes the bind-phone login by handling the user info reply. Success saves the welfare amounts
 * from data, closes the progress dialog and moves to the main screen. Failure closes the dialog
 * and shows the server message unless the code is -1.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.app.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class BindPhoneInfoCallback extends WelfareCallback<JSONObject> {

    final BindPhoneActivity activity;

    BindPhoneInfoCallback(BindPhoneActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject result) throws JSONException {
        JSONObject data = result.getJSONObject("data");
        // If data is missing, getJSONObject throws before the dialog is dismissed.
        UserSession.saveWelfareAmounts(context, data);
        activity.progressDialog.dismiss();
        // Go to main activity.
        activity.goToMain(context);
    }

    @Override
    protected void handleError(Context context, int errorCode, String message, JSONObject all) {
        activity.progressDialog.dismiss();
        if (errorCode != -1) {
            activity.showToast(message);
        }
    }
}
