/*
 * Callback for a JSON request made from the add-car screen, built with a context and a message
 * that go to WelfareCallback.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.content.Context;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CarInfoRequest extends WelfareCallback<JSONObject> {
    final AddCarActivity activity;

    CarInfoRequest(AddCarActivity activity, Context context, String message) {
        super(context, message);
        this.activity = activity;
    }

    /**
     * Success handling is left entirely to WelfareCallback; this override adds no steps of its
     * own.
     */
    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        super.handleSuccess(context, response);
    }
}
