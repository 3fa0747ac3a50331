/*
 * Completes the add-phone screen after the server saves the number: a toast is shown, RESULT_OK is
 * set and AddPhoneActivity finishes. Failures go through the base WelfareCallback handling.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.app.Activity;
import android.content.Context;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SavePhoneCallback extends WelfareCallback<JSONObject> {

    final AddPhoneActivity activity;

    SavePhoneCallback(AddPhoneActivity activity, Context context, String token, boolean showProgress) {
        // The showProgress flag goes to the base callback, which decides whether a progress
        // display accompanies the request.
        super(context, token, showProgress);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context c, JSONObject json) throws JSONException {
        activity.showToast("保存成功");
        // Only success sets RESULT_OK and finishes the activity, since handleError is not overridden
        // here.
        activity.setResult(Activity.RESULT_OK);
        // Finishing after setting the result delivers RESULT_OK to whoever started this activity
        // for a result.
        activity.finish();
    }
}
