/*
 * On a successful reply, reads data.count and stores it as a string under
 * UserSession.unreadMessageCount.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;

import cn.branonex.chelunwelfare.app.UserSession;
import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ResetCountRequest extends WelfareCallback<JSONObject> {

    final ResetPasswordActivity activity;

    ResetCountRequest(final ResetPasswordActivity activity, Context context, String message) {
        super(context, message);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        // getJSONObject and getInt throw JSONException when data or count is missing or not
        // numeric, and then nothing is stored.
        JSONObject data = response.getJSONObject("data");
        int count = data.getInt("count");
        UserSession.putPref(context, UserSession.unreadMessageCount, String.valueOf(count));
    }
}
