/*
 * Response handler for one of the sign-in requests that share the activity's requestCount. Each
 * reply, success or error, decrements that counter, and the progress dialog closes once the
 * counter is zero or less. A success also stores the reply's data object as the user through
 * UserSession.saveUser.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.app.ProgressDialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.app.UserSession;

class ConfigLoadCallback extends WelfareCallback<JSONObject> {

    final SignInActivity activity;
    final ProgressDialog dialog;

    ConfigLoadCallback(SignInActivity activity, Context context, String tag, ProgressDialog dialog) {
        super(context, tag);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject data) throws JSONException {
        activity.requestCount--;
        if (activity.requestCount <= 0) {
            dialog.dismiss();
        }
        // This runs after the decrement, so a reply without a data object throws JSONException
        // here. That reply still counts, but it skips the checkPhoneNumber test below.
        UserSession.saveUser(context, data.getJSONObject("data"));
        // Only a success that lands exactly on 0 calls checkPhoneNumber; if the last reply is an
        // error, only the dialog closes.
        if (activity.requestCount == 0) {
            activity.checkPhoneNumber();
        }
    }

    @Override
    protected void handleError(Context context, int code, String desc, JSONObject data) {
        // Errors are counted too, so the dialog still closes when the last outstanding request
        // fails.
        activity.requestCount--;
        if (activity.requestCount <= 0) {
            dialog.dismiss();
        }
    }
}
