package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.app.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the new welfare message count, then tells the tab listeners once both counts are in.
 */
class MainUnreadCountCallback extends WelfareCallback<JSONObject> {
    final MainActivity activity;

    MainUnreadCountCallback(MainActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        UserSession.putPref(activity, UserSession.newMsgCount, String.valueOf(data.optInt("count")));
        MainUnreadFetchCallback.requestDone(activity);
    }

    @Override
    protected void handleError(Context context, int status, String msg, JSONObject jsonObject) {
        MainUnreadFetchCallback.requestDone(activity);
    }
}
