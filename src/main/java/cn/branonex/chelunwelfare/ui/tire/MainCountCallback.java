/*
 * Shows the coupon count from a response's data object in the activity's badge view.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.content.Context;
import android.view.View;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class MainCountCallback extends WelfareCallback<JSONObject> {

    final MainActivity activity;

    MainCountCallback(MainActivity activity, Context context, String defTipText) {
        super(context, defTipText);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        // A missing count reads as 0, which hides the badge. A count of 3 shows the badge with the
        // text 3.
        int count = data.optInt("count");
        activity.couponCountView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        activity.couponCountView.setText(String.valueOf(count));
    }
}
