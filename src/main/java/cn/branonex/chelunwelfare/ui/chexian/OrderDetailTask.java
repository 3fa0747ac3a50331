/*
 * Parses an order detail response and stores the order on the activity. It then passes the order,
 * supplier name, optional rebate and item name to the activity's bindOrder.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.content.Context;

import app.common.JsonCallback;

import cn.branonex.chelunwelfare.model.chexian.Order;
import cn.branonex.chelunwelfare.model.chexian.Rebate;

import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailTask extends JsonCallback {

    final OrderActivity activity;

    OrderDetailTask(OrderActivity activity, Context context, String tag, int cacheid, boolean buildCache) {
        super(context, tag, cacheid, buildCache);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Context context, JSONObject response) throws JSONException {
        // A missing data object throws JSONException before anything is bound.
        JSONObject data = response.getJSONObject("data");
        JSONObject orderMap = data.optJSONObject("order");
        // optString gives an empty string when a name key is missing.
        String title = data.optString("supplierName");
        String name = data.optString("itemName");
        activity.order = new Order(orderMap);
        JSONObject detailMap = data.optJSONObject("userReturnWelfare");
        // The rebate stays null when userReturnWelfare is absent, and bindOrder receives that
        // null.
        Rebate detail = null;
        if (detailMap != null) {
            detail = new Rebate(detailMap);
        }
        activity.bindOrder(activity.order, title, detail, name);
    }

}
