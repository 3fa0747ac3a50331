/*
 * Turns a successful coupon-list response into OrderConfirmActivity.coupons, building one Coupon
 * for each element of the response's data array.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import android.content.Context;

import app.common.WelfareCallback;

import cn.branonex.chelunwelfare.model.idaijia.Coupon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CouponListCallback extends WelfareCallback<JSONObject> {

    final OrderConfirmActivity activity;

    CouponListCallback(OrderConfirmActivity activity, Context context, String message) {
        super(context, message);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        super.handleSuccess(context, response);
        JSONArray array = response.optJSONArray("data");
        // Without a data array the activity's previous list is kept; an empty array gives an empty
        // list.
        if (array != null) {
            // The list is assigned before it is filled, so entries parsed before any thrown
            // JSONException stay in it.
            this.activity.coupons = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                if (item != null) {
                    Coupon coupon = new Coupon(item);
                    this.activity.coupons.add(coupon);
                }
            }
        }
    }
}
