/*
 * Completes an order submission for OrderConfirmActivity. On success it closes the progress dialog
 * and then either opens the new order by its orderId or shows the server's message. On error it
 * closes the dialog and shows a timeout notice.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import android.app.ProgressDialog;
import android.content.Context;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class OrderSubmitCallback extends WelfareCallback<JSONObject> {

    final OrderConfirmActivity activity;

    final ProgressDialog progressDialog;

    OrderSubmitCallback(OrderConfirmActivity orderConfirmActivity, Context context, String tag, ProgressDialog progressDialog) {
        super(context, tag);
        this.activity = orderConfirmActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        super.handleSuccess(context, response);
        this.progressDialog.dismiss();
        try {
            // Only a code of 1 counts as a placed order; any other code shows the msg field
            // instead.
            if (response.getInt("code") != 1) {
                this.activity.showToast(response.getString("msg"));
                return;
            }
            this.activity.toOrder(response.getJSONObject("data").getString("orderId"));
        } catch (JSONException e) {
            // A missing code, msg or orderId ends here; the dialog is already dismissed, so the
            // user sees nothing further.
            e.printStackTrace();
        }
    }

    @Override
    protected void handleError(Context context, int code, String msg, JSONObject response) throws JSONException {
        super.handleError(context, code, msg, response);
        // The same timeout text is shown whatever code or message the error carries.
        this.activity.showToast("连接服务器超时，请稍后再试");
        this.progressDialog.dismiss();
    }
}
