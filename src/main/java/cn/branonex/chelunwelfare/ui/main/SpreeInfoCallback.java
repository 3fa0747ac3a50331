/*
 * Passes the response's data object to UserSession.saveWelfareAmounts with the callback's context.
 * It uses the two-argument WelfareCallback constructor, and the activity it holds is not used.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import cn.branonex.chelunwelfare.app.UserSession;
import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SpreeInfoCallback extends WelfareCallback<JSONObject> {
    final MainActivity activity;

    SpreeInfoCallback(MainActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        UserSession.saveWelfareAmounts(context, data);
    }
}
