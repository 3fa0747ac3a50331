/*
 * Loads an order for AppraisalActivity and hands it to that screen, covering the request with a
 * modal progress dialog. onStart shows the dialog, and onSuccess and onFailure each dismiss it, so
 * it closes on either outcome. A parsed response with a code other than 1 shows the server's
 * message. Code 1 stores the order in the activity's shared order field and then renders it.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.app.ProgressDialog;

import http.JsonResponseCallback;

import cn.branonex.chelunwelfare.model.base.JOHolder;
import cn.branonex.chelunwelfare.model.idaijia.Order;

import org.apache.http.Header;

class AppraisalCallback extends JsonResponseCallback<JOHolder<Order>> {

    final AppraisalActivity activity;
    /**
     * Built in the constructor so it already exists when onStart shows it.
     */
    private ProgressDialog         progressDialog;

    AppraisalCallback(AppraisalActivity activity) {
        super();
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
    public void onSuccess(JOHolder<Order> result) {
        super.onSuccess(result);
        progressDialog.dismiss();
        if (1 != result.getCode()) {
            activity.showToast(result.getMsg());
        } else {
            // Assigned before the null check, so after an empty response the field holds null;
            // ComplaintClickListener later reads this same field.
            activity.order = result.getData();
            if (activity.order == null) {
                activity.showToast("系统错误");
            } else {
                activity.showOrder(activity.order);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        activity.showToast("连接服务器超时，请稍后再试");
        progressDialog.dismiss();
    }
}
