/*
 * Fills OrderConfirmActivity's coupon state from the coupon-list reply. Each object in the data
 * array becomes a Coupon, and the first one is preselected with its name shown. With no coupons,
 * the coupon view shows a count hint instead.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.content.Context;

import app.common.WelfareCallback;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.idaijia.Coupon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CouponListCallback extends WelfareCallback<JSONObject> {

    final OrderConfirmActivity activity;

    CouponListCallback(OrderConfirmActivity activity, Context context, String actName) {
        super(context, actName);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        super.handleSuccess(context, response);
        JSONArray array = response.optJSONArray("data");
        if (array != null) {
            // The list is replaced only when data is an array; otherwise any earlier list stays.
            activity.coupons = new ArrayList<Coupon>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemObj = array.getJSONObject(i);
                if (itemObj == null) continue;

                Coupon coupon = new Coupon(itemObj);

                activity.coupons.add(coupon);
            }
        }

        if (activity.coupons == null || activity.coupons.isEmpty()) {
            // For example, an empty data array gives a list of size 0, so the hint is formatted
            // with 0.
            activity.couponView.setHint(activity.getString(R.string.how_many_coupon, activity.coupons != null ? activity.coupons.size() : 0));
        } else {
            activity.selectedCoupon = activity.coupons.get(0);
            activity.couponView.setText(activity.selectedCoupon.getName());
        }
    }
}
