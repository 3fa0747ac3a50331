/*
 * Handles the response of an order cancel request. The progress dialog is shown and dismissed
 * through the base handler's hooks, and the outcome is only logged: the JSON body at debug level
 * on success and the response text at error level on failure.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.app.ProgressDialog;

import app.common.Logger;

import http.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Order cancel callback.
 */
class OrderCancelCallback extends JsonResponseHandler {
    final OrderCancelActivity activity;
    ProgressDialog progressDialog;

    OrderCancelCallback(OrderCancelActivity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
    }

    @Override
    public void showProgress() {
        // Touches outside the dialog do not close it, so it stays up until dismissProgress runs.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("请稍候...");
        progressDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Logger.d("WelfareLog", response.toString());
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Logger.e("WelfareLog", responseString);
    }

    @Override
    public void dismissProgress() {
        progressDialog.dismiss();
    }
}
