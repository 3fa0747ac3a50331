/*
 * Loads one order behind a progress dialog and passes it to the activity's showOrder. There is no
 * onFinish override, so onSuccess and onFailure each dismiss the dialog themselves.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.app.ProgressDialog;

import app.common.Logger;
import http.JsonResponseCallback;

import cn.branonex.chelunwelfare.model.base.JOHolder;
import cn.branonex.chelunwelfare.model.tire.Order;

import org.apache.http.Header;

class OrderDataCallback extends JsonResponseCallback<JOHolder<Order>> {

    final OrderActivity activity;
    ProgressDialog progressDialog;

    OrderDataCallback(OrderActivity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
    }

    @Override
    public void onStart() {
        progressDialog.setMessage("请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void onSuccess(JOHolder<Order> response) {
        super.onSuccess(response);
        // The dialog is dismissed before the code check, so it is gone whether the code reports
        // success or an error.
        progressDialog.dismiss();
        if (response.getCode() != 1) {
            activity.showToast(response.getMsg());
        } else {
            activity.showOrder(response.getData());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
        super.onFailure(statusCode, headers, responseBytes, error);
        // The stack trace prints only in debug builds. Every failure, whatever its cause, shows
        // the same timeout message.
        if (error != null) {
            if (Logger.isDebug()) {
                error.printStackTrace();
            }
        }
        activity.showToast("连接服务器超时，请稍后再试");
        progressDialog.dismiss();
    }
}
