/*
 * Handles the reply to a complaint submitted from ComplaintsActivity, reading raw JSON rather than
 * a typed holder. The progress dialog is built from the clicked view's context, shown in onStart
 * and dismissed in onFinish. On success, code 1 with data 1 counts as accepted and code 1 with any
 * other data as rejected. Any other code shows the server's msg, or a fallback text when msg is
 * absent, and a failure only logs the error body.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.app.ProgressDialog;
import android.view.View;

import app.common.Logger;

import http.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ComplaintCallback extends JsonResponseHandler {

    final ComplaintsActivity activity;
    final View               view;
    ProgressDialog           progressDialog;

    ComplaintCallback(ComplaintsActivity activity, View view) {
        super();
        this.activity = activity;
        this.view = view;
        progressDialog = new ProgressDialog(view.getContext());
    }

    @Override
    public void onStart() {
        progressDialog.setMessage("请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void onFinish() {
        progressDialog.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Logger.info("WelfareLog", "投诉成功：" + response);
        try {
            // getInt throws JSONException when code or data is missing or cannot be read as an
            // int; that is caught below and only printed, so no toast appears in that case.
            if (1 == response.getInt("code")) {
                if (1 == response.getInt("data")) {
                    activity.showToast("投诉成功");
                } else {
                    activity.showToast("投诉失败");
                }
            } else {
                // optString returns the fallback text when msg is absent, so the user always gets
                // some feedback for a non-1 code.
                activity.showToast(response.optString("msg", "投诉错误"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // No toast is shown on failure; only the log records the error body.
        Logger.info("WelfareLog", "投诉失败：" + errorResponse);
    }
}
