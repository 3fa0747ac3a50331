/*
 * Handles the coupon-list response for the order screen. Each object in the data array is parsed
 * into a Coupon and stored in the screen's coupons list. The coupon field's hint is then set to a
 * count message, or to a fixed no-coupons message when there is nothing to offer.
 */
package cn.branonex.chelunwelfare.ui.haoche;

import android.content.Context;

import app.common.WelfareCallback;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.haoche.Coupon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CouponListResponseHandler extends WelfareCallback<JSONObject> {
    final OrderActivity activity;

    CouponListResponseHandler(OrderActivity activity, Context context, String mTag) {
        super(context, mTag);
        this.activity = activity;
    }


    @Override
    protected void handleSuccess(Context context, JSONObject json) throws JSONException {
        JSONArray couponArr = json.optJSONArray("data");
        if (couponArr != null) {
            // The list is replaced only when the data array is present. Without it, any earlier
            // list is kept and decides the hint below.
            activity.coupons = new ArrayList<Coupon>(couponArr.length());
            for (int i = 0, size = couponArr.length(); i < size; i++) {
                // getJSONObject throws JSONException for an element that is not an object, and
                // that exception propagates out of handleSuccess.
                JSONObject couponJson = couponArr.getJSONObject(i);
                if (couponJson != null) {
                    Coupon coupon = new Coupon(couponJson);
                    activity.coupons.add(coupon);
                }
            }
        }

        // An empty array leaves an empty list and so gives the no-coupons hint. With three
        // coupons, the count resource is filled with 3.
        if (activity.coupons != null && !activity.coupons.isEmpty()) {
            activity.couponView.setHint(activity.getString(R.string.how_many_coupon, activity.coupons.size()));
        } else {
            activity.couponView.setHint("你没有优惠券");
        }
    }
}
