/*
 * Parses the order-detail response into a rebate status, a status text, a supplier-processing flag
 * and three optional models. All of these are passed in one call to the order screen's
 * showOrderDetail.
 */
package cn.branonex.chelunwelfare.ui.haoche;

import android.content.Context;

import app.common.WelfareCallback;

import cn.branonex.chelunwelfare.model.chexian.Rebate;
import cn.branonex.chelunwelfare.model.haoche.Coupon;
import cn.branonex.chelunwelfare.model.haoche.Order;

import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailResponseHandler extends WelfareCallback<JSONObject> {
    final OrderActivity activity;

    OrderDetailResponseHandler(OrderActivity activity, Context context, String mTag, boolean showLoading) {
        super(context, mTag, showLoading);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject json) throws JSONException {
        // Only data is required: getJSONObject throws if it is missing. Every other field is read
        // with an opt call and falls back to 0, false or an empty string.
        JSONObject dataJson = json.getJSONObject("data");
        JSONObject couponJson = dataJson.optJSONObject("coupon");
        int status = dataJson.optInt("rebateStatus");
        boolean isSupplierProcessing = dataJson.optBoolean("supplierProcessing");
        String statusText = dataJson.optString("statusName");

        // Each nested object is built only when present, so showOrderDetail receives null for any
        // of coupon, order and finish that the response lacks.
        Coupon coupon = couponJson != null ? new Coupon(couponJson) : null;

        JSONObject orderJson = dataJson.optJSONObject("bookingSellCar");
        Order order = orderJson != null ? new Order(orderJson) : null;

        JSONObject finishJson = dataJson.optJSONObject("userReturnWelfare");
        Rebate finish = finishJson == null ? null : new Rebate(finishJson);

        activity.showOrderDetail(status, statusText, coupon, order, finish, isSupplierProcessing);
    }
}
