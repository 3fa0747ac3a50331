/*
 * Shows the coupon count on the main designated-driver screen. It reads the count from the
 * response's "data" object and uses it to set the visibility and text of the red point badge.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.content.Context;
import android.view.View;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get coupon count callback.
 */
class MainCouponCountCallback extends WelfareCallback<JSONObject> {
    final MainActivity activity;

    MainCouponCountCallback(MainActivity activity, Context context, String activityTag) {
        super(context, activityTag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        // getJSONObject throws JSONException when "data" is missing, and handleSuccess passes that
        // on. optInt returns 0 when "count" is absent or not a number.
        int count = response.getJSONObject("data").optInt("count");
        // A count of 0 or less hides the badge. Its text is still set, so it is already correct if
        // it is shown later.
        activity.redPointView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        activity.redPointView.setText(String.valueOf(count));
    }
}
