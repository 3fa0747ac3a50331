/*
 * Handles the server reply to an award order request. It first runs the base success handling,
 * then builds an AwardOrder from the response's data object and passes it to the owning
 * AwardActivity for display.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.model.main.AwardOrder;

import org.json.JSONException;
import org.json.JSONObject;

class AwardOrderHandler extends WelfareCallback<JSONObject> {

    final AwardActivity activity;

    AwardOrderHandler(AwardActivity awardActivity, Context context, String tip) {
        super(context, tip);

        activity = awardActivity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject result) throws JSONException {
        super.handleSuccess(context, result);

        // optJSONObject returns null when data is missing or is not an object, so such a reply
        // shows no order instead of throwing.
        JSONObject resultData = result.optJSONObject("data");
        if (resultData != null) {
            AwardOrder order = new AwardOrder(resultData);
            activity.showOrder(order);
        }
    }
}
