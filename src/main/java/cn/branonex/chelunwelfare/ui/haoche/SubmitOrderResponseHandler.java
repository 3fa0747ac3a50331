/*
 * Handles the order submission response for the confirmation screen and closes the progress dialog
 * on both the success and error paths. Code 1 opens the submit-success screen with the returned
 * orderId under the data extra. Any other code shows the server message.
 */
package cn.branonex.chelunwelfare.ui.haoche;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitOrderResponseHandler extends WelfareCallback<JSONObject> {
    final OrderConfirmActivity activity;
    final ProgressDialog progressDialog;

    SubmitOrderResponseHandler(OrderConfirmActivity activity, Context context, String mTag, ProgressDialog progressDialog) {
        super(context, mTag);
        this.activity = activity;
        this.progressDialog = progressDialog;
    }


    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        super.handleSuccess(context, response);
        // The dialog is dismissed before parsing, so a missing field, which is caught below,
        // cannot leave it on screen.
        progressDialog.dismiss();
        try {
            int code = response.getInt("code");
            if (code != 1) {
                activity.showToast(response.getString("msg"));
            } else {
                JSONObject dataObject = response.getJSONObject("data");
                // A missing orderId gives 0, and that value is still passed on. A missing data
                // object throws and is caught, so no screen opens.
                long oid = dataObject.optLong("orderId", 0);
                Intent intent = new Intent(activity, SubmitOrderSuccessActivity.class);
                intent.putExtra("data", oid);
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handleError(Context context, int errorCode, String msg, JSONObject response) throws JSONException {
        super.handleError(context, errorCode, msg, response);
        // Error code -1 gets no toast here. Other codes show the message, or a fixed fallback when
        // msg is null or empty.
        if (errorCode != -1) {
            activity.showToast(TextUtils.isEmpty(msg) ? "提交预约失败" : msg);
        }
        progressDialog.dismiss();
    }
}
