/*
 * Handles the usable-coupon count response for SupplierDownLoadActivity, putting the number into
 * the title bar's red badge and hiding the badge when the count is not positive.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.content.Context;
import android.view.View;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CouponCountCallback extends WelfareCallback<JSONObject> {

    final SupplierDownLoadActivity activity;


    CouponCountCallback(SupplierDownLoadActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        // optInt gives 0 when "count" is absent or not a number, so a count of 3 shows a visible
        // badge reading "3" while a missing count hides it.
        int count = data.optInt("count");
        activity.redPointView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        activity.redPointView.setText(String.valueOf(count));
    }
}
