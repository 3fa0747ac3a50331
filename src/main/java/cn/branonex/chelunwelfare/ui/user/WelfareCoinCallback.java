/*
 * Handles the coin-claim response by storing the new coin balance in the user's preferences and
 * starting the sign animation with the coins added and the coins remaining.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Context;

import cn.branonex.chelunwelfare.app.UserSession;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class WelfareCoinCallback extends WelfareCallback<JSONObject> {

    final WelfareActivity activity;

    WelfareCoinCallback(WelfareActivity activity, Context context, String tag, boolean silent) {
        super(context, tag, silent);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        int addedCoins = data.optInt("addedCoins");
        // optInt yields 0 for missing fields, so a response without remainCoins stores "0" as the
        // balance.
        int remainCoins = data.optInt("remainCoins");

        UserSession.putPref(context, UserSession.fubiAmount, String.valueOf(remainCoins));

        activity.showSignAnimation(addedCoins, remainCoins);
    }

    @Override
    protected void handleError(Context context, int errorCode, String msg, JSONObject response) {
        // Any error code other than -1 reloads the welfare entry; -1 is ignored, and nothing is
        // shown from here.
        if (errorCode != -1) {
            activity.loadWelfare(activity.welfareId);
        }
    }
}
