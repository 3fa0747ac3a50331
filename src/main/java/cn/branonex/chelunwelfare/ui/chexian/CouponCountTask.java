/*
 * Shows the coupon count from the response's data.count on the main screen's red badge, hiding the
 * badge when the count is zero or less.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.content.Context;
import android.view.View;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CouponCountTask extends WelfareCallback<JSONObject> {

    final MainActivity activity;

    CouponCountTask(MainActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        // optInt yields 0 when count is missing, which hides the badge; a missing data object
        // throws JSONException.
        int count = response.getJSONObject("data").optInt("count");
        activity.redPointView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        activity.redPointView.setText(String.valueOf(count));
    }
}
