/*
 * Shows the number of usable coupons from the server reply as the red badge on the title bar's
 * coupon item.
 */
package cn.branonex.chelunwelfare.ui.sellcar.pingan;

import android.content.Context;
import android.view.View;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CouponCountCallback extends WelfareCallback<JSONObject> {
    final MainActivity activity;

    CouponCountCallback(MainActivity activity, Context context, String message) {
        super(context, message);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        // A reply without a "data" object makes getJSONObject throw JSONException. A missing or
        // non-numeric count becomes 0 through optInt.
        int count = response.getJSONObject("data").optInt("count");
        // A count of 0 hides the badge, and any positive count shows it with the number as text.
        activity.couponCountView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        activity.couponCountView.setText(String.valueOf(count));
    }
}
