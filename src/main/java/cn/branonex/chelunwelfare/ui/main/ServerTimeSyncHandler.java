/*
 * Restarts the loot countdown from a fresh server time. The remaining time is the definition's
 * start time, in seconds, times 1000, minus data.serverTime.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ServerTimeSyncHandler extends WelfareCallback<JSONObject> {

    final WelfareLootActivity activity;

    ServerTimeSyncHandler(WelfareLootActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response)
            throws JSONException {
        super.handleSuccess(context, response);
        long serverTime = response.getJSONObject("data").getLong("serverTime");
        // Example: a start time of 1000 s and a serverTime of 940000 give 60000 ms to count down.
        // activity.detail must already be set, as LootDetailHandler does.
        activity.countDownTimer
                .start((activity.detail.getDefinition().getStartTime() * 1000L)
                               - serverTime);
    }
}
