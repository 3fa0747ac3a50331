/*
 * Loads the coupons available to the order screen into the activity's coupons list and shows their
 * count as the hint of the coupon field.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.content.Context;

import app.common.WelfareCallback;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.idaijia.Coupon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CouponListTask extends WelfareCallback<JSONObject> {

    final OrderActivity activity;

    CouponListTask(OrderActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        // The base handling runs before the list is rebuilt.
        super.handleSuccess(context, response);
        JSONArray array = response.optJSONArray("data");
        if (array != null) {
            // A fresh list replaces the previous one only when data is an array; otherwise the
            // existing list is kept and its size is used for the hint.
            activity.coupons = new ArrayList<Coupon>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                if (item != null) {
                    Coupon coupon = new Coupon(item);
                    activity.coupons.add(coupon);
                }
            }
        }
        activity.couponAmountView.setHint(activity.getString(R.string.how_many_coupon, activity.coupons.size()));
    }
}
