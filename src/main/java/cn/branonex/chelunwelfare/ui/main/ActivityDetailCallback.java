/*
 * Response callback bound to an ActivityActivity whose success and error handlers defer entirely
 * to WelfareCallback, so its messages and error reporting match the base class.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ActivityDetailCallback extends WelfareCallback<JSONObject> {

    final ActivityActivity activity;

    /**
     * The context and msg go straight to WelfareCallback; the activity is only stored in a field.
     */
    ActivityDetailCallback(ActivityActivity activity, Context context, String msg) {
        super(context, msg);

        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject responseData) throws JSONException {
        super.handleSuccess(context, responseData);
    }

    @Override
    protected void handleError(Context context, int errorCode, String message, JSONObject jsonObject) throws JSONException {
        super.handleError(context, errorCode, message, jsonObject);
    }
}
