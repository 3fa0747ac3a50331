/*
 * Stores the unread message count the server returns. handleSuccess reads data.count as an int and
 * saves it as a string preference under UserSession.unreadMessageCount. getInt throws
 * JSONException if count is missing or not numeric.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.app.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class BindPhoneCountCallback extends WelfareCallback<JSONObject> {

    final BindPhoneActivity activity;

    BindPhoneCountCallback(BindPhoneActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject result) throws JSONException {
        JSONObject data = result.getJSONObject("data");
        //获取用户未读消息条数
        int message = data.getInt("count");
        //保存用户消息条数到preference
        UserSession.putPref(context, UserSession.unreadMessageCount, String.valueOf(message));
    }
}
