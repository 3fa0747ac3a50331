/*
 * Reads the welfare detail response into the activity: the first order id, if there is one, and
 * the user's rebate record, if present. Both success and error dismiss the progress dialog, and
 * success does so before parsing.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Context;

import cn.branonex.chelunwelfare.model.chexian.Rebate;

import app.common.WelfareCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WelfareInfoCallback extends WelfareCallback<JSONObject> {

    final WelfareActivity activity;

    WelfareInfoCallback(WelfareActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        activity.progressDialog.dismiss();
        JSONObject data = response.optJSONObject("data");
        // data must be present; optJSONObject returns null otherwise, and this line would throw.
        JSONArray orderArray = data.optJSONArray("orders");
        if (orderArray != null && orderArray.length() > 0) {
            // All ids are collected but only the first becomes orderId; with no orders, the
            // previous orderId stays.
            List<Long> orders = new ArrayList<>(orderArray.length());
            for (int i = 0; i < orderArray.length(); ++i) {
                orders.add(orderArray.optLong(i));
            }
            if (!orders.isEmpty()) {
                activity.orderId = orders.get(0);
            }
        }

        JSONObject rebateObject = data.optJSONObject("userReturnWelfare");
        if (rebateObject != null) {
            activity.rebate = new Rebate(rebateObject);
        }
    }

    @Override
    protected void handleError(Context context, int errorCode, String msg, JSONObject response) throws JSONException {
        activity.progressDialog.dismiss();
    }
}
