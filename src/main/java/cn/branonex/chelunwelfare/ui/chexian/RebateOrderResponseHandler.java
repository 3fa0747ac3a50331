/*
 * Turns the rebate order response into model objects and hands them to
 * RebateOrderActivity.bindData, along with the activity name and the item name.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.content.Context;

import app.common.JsonCallback;

import cn.branonex.chelunwelfare.model.chexian.Order;
import cn.branonex.chelunwelfare.model.chexian.Rebate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取保险返点订单之后的响应处理
 */
class RebateOrderResponseHandler extends JsonCallback {

    final RebateOrderActivity activity;

    RebateOrderResponseHandler(RebateOrderActivity activity,
                               Context context, String prefix, int showFail) {
        super(context, prefix, showFail);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Context context, JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");

        JSONObject rebateObj = data.optJSONObject("userReturnWelfare");
        // userReturnWelfare and order are optional. A missing or non-object value yields null, and
        // bindData must accept that null.
        Rebate rebate = rebateObj != null ? new Rebate(rebateObj) : null;

        JSONObject orderObj = data.optJSONObject("order");
        Order order = orderObj != null ? new Order(orderObj) : null;

        // optString gives an empty string when a name is missing.
        String supplierName = data.optString("activityName");
        String serviceName = data.optString("itemName");
        activity.bindData(supplierName, serviceName, rebate, order);
    }
}
