/*
 * Fills the activity's coupon list from a response's data array and shows the coupon count as the
 * hint of the amount field.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.content.Context;

import app.common.WelfareCallback;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.idaijia.Coupon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderConfirmCouponCallback extends WelfareCallback<JSONObject> {

    final OrderConfirmActivity activity;

    OrderConfirmCouponCallback(OrderConfirmActivity activity, Context context, String defTipText) {
        super(context, defTipText);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        super.handleSuccess(context, response);
        // Without a data array, the previous coupon list and hint stay as they were.
        JSONArray jsons = response.optJSONArray("data");
        if (jsons != null) {
            // A fresh list replaces any earlier one, so a repeated load never duplicates coupons.
            // For 3 entries, the hint shows a count of 3.
            activity.coupons = new ArrayList<>(jsons.length());
            for (int i = 0; i < jsons.length(); i++) {
                JSONObject json = jsons.getJSONObject(i);
                if (json != null) {
                    Coupon coupon = new Coupon(json);
                    activity.coupons.add(coupon);
                }
            }
            activity.couponAmountView.setHint(activity.getString(R.string.how_many_coupon, activity.coupons.size()));
        }
    }
}
