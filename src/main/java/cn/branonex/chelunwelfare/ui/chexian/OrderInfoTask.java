/*
 * Reads order info for the main screen: the first order id, the rebate record and two coupon ids
 * under fixed keys. Each is written to the activity only when its part of the response is present.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.content.Context;

import app.common.WelfareCallback;

import cn.branonex.chelunwelfare.model.chexian.Rebate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderInfoTask extends WelfareCallback<JSONObject> {

    final MainActivity activity;

    OrderInfoTask(MainActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        // Without a data object the handler returns and leaves every activity field unchanged.
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            return;
        }
        JSONArray array = data.optJSONArray("orders");
        if (array != null && array.length() > 0) {
            List<Long> ids = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                // optLong turns entries that are not numbers into 0.
                ids.add(array.optLong(i));
            }
            if (!ids.isEmpty()) {
                // Only the first id is kept, even when several arrive.
                activity.orderId = ids.get(0);
            }
        }
        JSONObject detailMap = data.optJSONObject("userReturnWelfare");
        if (detailMap != null) {
            activity.rebate = new Rebate(detailMap);
        }

        JSONObject welfareCouponsMap = data.optJSONObject("items");
        if (welfareCouponsMap != null) {
            // optLong gives 0 for a key missing from items.
            activity.coupon1Id = welfareCouponsMap.optLong("MT_FG_100");
            activity.coupon2Id = welfareCouponsMap.optLong("MT_FG_50");
        }
    }
}
