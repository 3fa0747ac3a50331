/*
 * Handles the temporary avatar upload reply for the user-info editor, showing its own progress
 * dialog from start to finish. On code 0, the temp URL from data is stored and uploadUserInfo is
 * called to save the profile. Other codes and failures only pass through to the base handler.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.app.ProgressDialog;
import android.view.View;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import http.JsonResponseHandler;

class TempUploadHandler extends JsonResponseHandler {

    final EditUserInfoActivity activity;
    final View view;
    ProgressDialog progressDialog;

    TempUploadHandler(EditUserInfoActivity activity, View view) {
        super();
        this.activity = activity;
        this.view = view;
        // Each handler owns its own dialog, built from the view's context, separate from the
        // activity's progressDialog.
        progressDialog = new ProgressDialog(view.getContext());
    }

    @Override
    public void onStart() {
        progressDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            // This reply signals success with code 0, while the update and logout replies in this
            // package check for 1.
            if (response.getInt("code") == 0) {
                // data.temp becomes avatarUrl before uploadUserInfo runs, which is passed null.
                activity.avatarUrl = response.getJSONObject("data").getString("temp");
                activity.uploadUserInfo(null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFinish() {
        // onFinish follows both success and failure, so the dialog closes either way.
        progressDialog.dismiss();
    }
}
