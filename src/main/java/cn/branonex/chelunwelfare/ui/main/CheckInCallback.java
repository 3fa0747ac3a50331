/*
 * Handles the server's reply to a check-in request made from MainFragment. On error it shows the
 * server message and asks the fragment to reload today's sign status so the screen matches the
 * server. On success with status 1 or 2 it stores the sign flag, coin totals and streak days in
 * UserSession preferences, then starts the fragment's coin animation with the coins just added.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import app.common.Logger;
import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.app.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class CheckInCallback extends WelfareCallback<JSONObject> {

    final MainFragment fragment;

    CheckInCallback(MainFragment fragment, Context context, String token) {
        super(context, token);
        this.fragment = fragment;
    }

    @Override
    protected void handleError(Context c, int errorCode, String message, JSONObject json)
            throws JSONException {
        super.handleError(c, errorCode, message, json);

        // The base handler runs first, then the message is shown and the status reloaded, so the
        // sign button reflects whatever the server actually recorded.
        Logger.showMessage(c, message);
        fragment.getTodaySignStatus();
    }

    @Override
    protected void handleSuccess(Context c, JSONObject json) throws JSONException {
        super.handleSuccess(c, json);
        // A detached fragment has no activity, so preferences and the animation are skipped
        // entirely.
        if (fragment.getActivity() != null) {
            JSONObject data = json.getJSONObject("data");
            int status = data.optInt("status");
            if (status == 1 || status == 2) {
                if (status == 2) {
                    Logger.info("WelfareLog", "签到成功");
                }
                long nextTimeCoins = data.optLong("nextTimeCoins");
                long coins = data.optLong("coins");
                int continueDays = data.optInt("continueDays");
                int addCoins = data.optInt("addCoins");

                // Preferences hold strings only, so numbers and the flag are stored through
                // String.valueOf; the sign flag is written as true for both status 1 and 2.
                UserSession.putPref(c, UserSession.todaySign, String.valueOf(true));
                UserSession.putPref(c, UserSession.canGetFubi, String.valueOf(nextTimeCoins));
                UserSession.putPref(c, UserSession.fubiAmount, String.valueOf(coins));
                UserSession.putPref(c, UserSession.signedDays, String.valueOf(continueDays));

                fragment.showSignAnimation(addCoins);
            } else {
                // Any other status, including 0 when "status" is absent because optInt defaults to
                // 0, is only logged.
                Logger.error("WelfareLog", "签到异常");
            }
        }
    }
}
