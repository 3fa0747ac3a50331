/*
 * On a successful recharge request, opens SuccessActivity with the returned order id as the data
 * extra and type 1. The recharge activity is left open.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.content.Intent;

import cn.branonex.chelunwelfare.ui.common.SuccessActivity;
import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeResultCallback extends WelfareCallback<JSONObject> {
    final RechargeActivity activity;

    RechargeResultCallback(final RechargeActivity activity, final Context context, final String loadingMsg) {
        super(context, loadingMsg);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject data) throws JSONException {
        JSONObject dataObj = data.getJSONObject("data");
        // A missing orderId becomes 0 instead of throwing.
        long orderId = dataObj.optLong("orderId", 0L);
        Intent intent = new Intent(context, SuccessActivity.class);
        intent.putExtra("data", orderId);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }
}
