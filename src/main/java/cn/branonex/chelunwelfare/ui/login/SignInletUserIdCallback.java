/*
 * Looks up the user id on the entry screen. On success it stores data.userId as a string
 * preference and opens the main activity. On error it shows the message unless the code is -1, and
 * it still opens the main activity, so the flow continues either way.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.app.UserSession;

class SignInletUserIdCallback extends WelfareCallback<JSONObject> {
    final SignInletActivity activity;

    SignInletUserIdCallback(SignInletActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject data) throws JSONException {
        // A missing userId gives 0 through optLong, and "0" is stored.
        long userId = data.getJSONObject("data").optLong("userId");
        UserSession.putPref(context, UserSession.userIdKey, String.valueOf(userId));
        activity.startMainActivity(context);
    }

    @Override
    protected void handleError(Context context, int code, String desc, JSONObject data) {
        if (code != -1) {
            activity.showToast(desc);
        }
        activity.startMainActivity(context);
    }
}
