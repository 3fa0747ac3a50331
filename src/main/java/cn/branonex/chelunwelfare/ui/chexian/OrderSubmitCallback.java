/*
 * Handles the JSON reply of the phone order submission by opening OrderActivity with the returned
 * order id and the submitter's supplier code. The description, type and flag are passed unchanged
 * to JsonCallback.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.JsonCallback;

class OrderSubmitCallback extends JsonCallback {
    final InsureOrderSubmitter submitter;

    OrderSubmitCallback(InsureOrderSubmitter submitter, Context context, String description,
                        int type, boolean enabled) {
        super(context, description, type, enabled);
        this.submitter = submitter;
    }

    @Override
    protected void onSuccess(Context context, JSONObject response)
            throws JSONException {
        // getJSONObject throws JSONException when "data" is missing, and the method declares that
        // exception; optLong gives 0 when "orderId" is absent or not a number, so OrderActivity
        // then receives 0.
        long orderId = response.getJSONObject("data").optLong("orderId");
        Intent intent = new Intent(submitter.view.getContext(),
                OrderActivity.class);
        intent.putExtra("data", orderId);
        intent.putExtra("serviceSupplierCode",
                submitter.entry.getServiceSupplierCode());
        submitter.activity.startActivity(intent);
    }
}
