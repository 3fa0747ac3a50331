/*
 * Handles the server-time reply that follows a rejected spike. It reads data.serverTime as a long,
 * turns it into its decimal string, AES-encrypts that with CommonUtils and calls spike(true,
 * encrypted time) on the room view.
 */
package cn.branonex.chelunwelfare.view;

import android.content.Context;

import app.common.CommonUtils;
import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ServerTimeCallback extends WelfareCallback<JSONObject> {
    final SpikeRequestCallback requestCallback;
    
    ServerTimeCallback(SpikeRequestCallback requestCallback, Context context, String tag) {
        super(context, tag);
        this.requestCallback = requestCallback;
    }
    
    @Override
    protected void handleSuccess(Context context, JSONObject json)
            throws JSONException {
        // A missing data object or serverTime key throws JSONException out of handleSuccess before
        // spike is called.
        JSONObject time = json.getJSONObject("data");
        String timeStr = String.valueOf(time
                .getLong("serverTime"));
        String encodeTime = CommonUtils
                .encryptAes(timeStr);
        this.requestCallback.spikeView.spike(true, encodeTime);
    }
}
