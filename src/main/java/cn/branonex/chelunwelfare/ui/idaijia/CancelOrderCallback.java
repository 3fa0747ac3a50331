/*
 * Reports the outcome of a cancel-order request to OrderConfirmActivity. A progress dialog shows
 * from onStart until onFinish. A successful HTTP reply is judged by its JSON code field: 1 shows a
 * success toast and any other value an error toast.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.app.ProgressDialog;

import app.common.Logger;

import http.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CancelOrderCallback extends JsonResponseHandler {

    final OrderConfirmActivity activity;
    private ProgressDialog progressDialog;

    CancelOrderCallback(OrderConfirmActivity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
    }

    @Override
    public void onStart() {
        progressDialog.setMessage("请稍候");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject response) {
        super.onSuccess(i, headers, response);
        Logger.verbose("WelfareLog", response.toString());
        try {
            int code = response.getInt("code");
            if (code != 1) {
                activity.showToast("取消订单错误");
            } else {
                activity.showToast("取消订单成功");
            }
        } catch (JSONException e) {
            // A reply without an integer code field lands here and shows no toast; the dialog
            // still closes in onFinish.
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        progressDialog.dismiss();
    }
}
