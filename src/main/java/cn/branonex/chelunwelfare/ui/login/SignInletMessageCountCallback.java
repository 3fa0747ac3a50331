/*
 * On success, reads data.count as an int and stores it as a string under the unread message count
 * preference, for the entry-screen flow.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.app.UserSession;

class SignInletMessageCountCallback extends WelfareCallback<JSONObject> {
    final SignInletActivity activity;

    SignInletMessageCountCallback(SignInletActivity signInLetActivity, Context context, String tag) {
        super(context, tag);
        this.activity = signInLetActivity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject data) throws JSONException {
        // A missing or non-numeric count throws JSONException before anything is stored.
        int count = data.getJSONObject("data").getInt("count");
        UserSession.putPref(context, UserSession.unreadMessageCount, String.valueOf(count));
    }
}
