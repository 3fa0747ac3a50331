/*
 * Stores the userId from a successful reply's data object as a string under UserSession.userIdKey,
 * where SpreeActivity.share reads it back.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;

import cn.branonex.chelunwelfare.app.UserSession;
import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UserIdSaveHandler extends WelfareCallback<JSONObject> {
    final ResetPasswordActivity activity;

    UserIdSaveHandler(final ResetPasswordActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        // getJSONObject throws JSONException when data is missing, and the stored value then stays
        // unchanged.
        JSONObject dataObject = response.getJSONObject("data");
        // optLong gives 0 when userId is missing or not a number, and then "0" is stored.
        long userId = dataObject.optLong("userId");
        UserSession.putPref(context, UserSession.userIdKey, String.valueOf(userId));
    }
}
