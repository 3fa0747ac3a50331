/*
 * Handles the password reset reply for ResetPasswordActivity. A reply code of 1 signs the user in,
 * any other code shows the server's msg as a toast, and a failed request logs the error response
 * and shows a timeout toast.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;

import app.common.JsonCallback;
import app.common.Logger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordHandler extends JsonCallback {
    final ResetPasswordActivity activity;
    final String phone;

    ResetPasswordHandler(final ResetPasswordActivity activity, Context context, String tag, int errorTimes, boolean showErrorToast, final String phone) {
        super(context, tag, errorTimes, showErrorToast);
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            // A missing or non-numeric code throws into the catch below, which only prints the
            // trace, so the user sees no message.
            int code = response.getInt("code");
            if (code != 1) {
                // optString gives an empty string when msg is absent, so the toast can be blank.
                activity.showToast(response.optString("msg"));
            } else {
                // Passes the activity's own phone field first and this handler's phone value
                // second.
                activity.signIn(activity.phone, phone);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        if (throwable != null && Logger.isDebug()) {
            throwable.printStackTrace();
        }

        // errorResponse can be null, and string concatenation then writes "null".
        Logger.error("WelfareLog", "修改密码失败：" + errorResponse);
        activity.showToast("连接服务器超时，请稍后再试");
    }
}
