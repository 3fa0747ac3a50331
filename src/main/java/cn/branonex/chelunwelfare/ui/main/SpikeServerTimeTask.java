/*
 * Handles the server time fetched after a 7202 spike reply: it encrypts the time with
 * CommonUtils.encryptAes and calls spike again with true.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import app.common.CommonUtils;
import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SpikeServerTimeTask extends WelfareCallback<JSONObject> {

    final SpikeBuyTask task;

    SpikeServerTimeTask(SpikeBuyTask task, Context context, String url) {
        super(context, url);
        this.task = task;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject json) throws JSONException {
        // getLong throws JSONException if serverTime is missing or not numeric, so no retry
        // happens in that case.
        json = json.getJSONObject("data");
        // retry the spike with the encrypted server time.
        String key = CommonUtils.encryptAes(String.valueOf(json.getLong("serverTime")));
        task.activity.spike(context, true, key);
    }

}
