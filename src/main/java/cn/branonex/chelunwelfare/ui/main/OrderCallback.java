/*
 * Drives the progress dialog of the order request and passes its result to OrderActivity. The
 * dialog is shown in onStart and dismissed on both success and failure. A code of 1 sends the
 * order data to bindOrder, any other code shows the server message as a toast, and a failed
 * connection shows a timeout toast.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.app.ProgressDialog;

import http.JsonResponseCallback;
import app.common.Logger;
import cn.branonex.chelunwelfare.model.base.JOHolder;
import cn.branonex.chelunwelfare.model.main.OrderResponse;

import org.apache.http.Header;

class OrderCallback extends JsonResponseCallback<JOHolder<OrderResponse>> {

    final OrderActivity activity;

    private ProgressDialog progressDialog;

    OrderCallback(OrderActivity activity) {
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
    public void onSuccess(JOHolder<OrderResponse> rst) {
        super.onSuccess(rst);
        progressDialog.dismiss();
        if (rst.getCode() != 1) {
            activity.showToast(rst.getMsg());
        } else {
            activity.bindOrder(rst.getData());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        super.onFailure(statusCode, headers, responseBody, throwable);
        // The stack trace is printed only in debug builds.
        if (throwable != null && Logger.isDebug()) {
            throwable.printStackTrace();
        }
        activity.showToast("连接服务器超时，请稍后再试");
        progressDialog.dismiss();
    }
}
