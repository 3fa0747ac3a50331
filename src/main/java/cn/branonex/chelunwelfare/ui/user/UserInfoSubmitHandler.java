/*
 * Tracks the profile submit request: a modal progress dialog shows from the start of the request
 * until success or failure. A reply with code 1 has its data saved to the user session before the
 * edit screen closes; other codes and unparsable replies leave the screen open.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.app.ProgressDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import http.JsonResponseHandler;
import app.common.Logger;
import cn.branonex.chelunwelfare.app.UserSession;

/**
 * Description: 用户信息提交回调
 */
class UserInfoSubmitHandler extends JsonResponseHandler {

    final EditUserInfoActivity activity;
    /**
     * Built once in the constructor and reused by onStart and both outcome callbacks.
     */
    ProgressDialog progressDialog;

    UserInfoSubmitHandler(EditUserInfoActivity ctx) {
        activity = ctx;
        progressDialog = new ProgressDialog(ctx);
    }

    @Override
    public void onStart() {
        // Touches outside the dialog do not dismiss it, keeping the wait visible while the request
        // runs.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("请稍候...");
        progressDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        progressDialog.dismiss();
        Logger.log("WelfareLog", response.toString());
        try {
            int code = response.getInt("code");
            // Only code 1 counts as success, and the session is updated before the activity
            // finishes.
            if (code == 1) {
                JSONObject data = response.getJSONObject("data");
                UserSession.saveUser(activity, data);
                activity.finish();
            }
        } catch (JSONException e) {
            // A missing code or data field lands here and only prints the stack trace; the dialog
            // has already been dismissed.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // Dismissing on failure pairs with onStart, so the dialog does not stay up after a failed
        // request.
        progressDialog.dismiss();
    }
}
