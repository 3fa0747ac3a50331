package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import app.common.WelfareCallback;

import org.json.JSONObject;

/**
 * Upload of the extension fields; nothing waits on its result.
 */
class ExtensionSubmitCallback extends WelfareCallback<JSONObject> {
    final DeliveryActivity activity;

    ExtensionSubmitCallback(DeliveryActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }
}
