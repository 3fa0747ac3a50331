package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.app.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the community reply and admire counts, then tells the tab listeners once both counts are
 * in.
 */
class MainUnreadFetchCallback extends WelfareCallback<JSONObject> {
    final MainActivity activity;

    MainUnreadFetchCallback(MainActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        UserSession.getPrefs(activity).edit()
                .putInt(UserSession.dorroTorMessage, data.optInt("reply"))
                .putInt(UserSession.praiseMeMessage, data.optInt("admire"))
                .apply();
        requestDone(activity);
    }

    @Override
    protected void handleError(Context context, int status, String msg, JSONObject jsonObject) {
        requestDone(activity);
    }

    /**
     * Counts one finished request; when none is pending, every listener gets the total.
     */
    static void requestDone(MainActivity activity) {
        activity.pendingRequests--;
        if (activity.pendingRequests > 0) {
            return;
        }
        activity.pendingRequests = 0;
        SharedPreferences sp = UserSession.getPrefs(activity);
        int total = sp.getInt(UserSession.dorroTorMessage, 0) + sp.getInt(UserSession.praiseMeMessage, 0)
                + Integer.parseInt(UserSession.getPrefOrDefault(activity, UserSession.newMsgCount, "0"));
        for (MainActivity.OnChangeListener listener : activity.listeners) {
            listener.onChanged(total);
        }
    }
}
