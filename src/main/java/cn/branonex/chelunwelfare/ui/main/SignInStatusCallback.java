/*
 * Fetches today's check-in status during a page load. It is one of the requests counted by
 * fragment.pendingRequests; each reply decrements the counter, and whichever brings it to zero
 * stops the pull-to-refresh indicator. On success the sign flag, next-time coins, coin total and
 * streak days are saved to UserSession and the sign button is updated.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.app.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class SignInStatusCallback extends WelfareCallback<JSONObject> {
    final MainFragment fragment;

    SignInStatusCallback(MainFragment fragment, Context context, String token) {
        super(context, token);
        this.fragment = fragment;
    }

    @Override
    protected void handleError(Context c, int errorCode, String message, JSONObject json)
            throws JSONException {
        super.handleError(c, errorCode, message, json);

        // The error path decrements without an attachment check, so the counter falls even when
        // the fragment has left.
        fragment.pendingRequests--;
        if (fragment.pendingRequests == 0) {
            fragment.ptrFrameLayout.refreshComplete();
        }
    }

    @Override
    protected void handleSuccess(Context c, JSONObject json) throws JSONException {
        super.handleSuccess(c, json);
        if (fragment.getActivity() != null) {
            // On success the decrement happens only while attached. With three requests
            // outstanding, the third reply to arrive takes the counter from 1 to 0 and stops the
            // indicator.
            fragment.pendingRequests--;
            if (fragment.pendingRequests == 0) {
                fragment.ptrFrameLayout.refreshComplete();
            }

            JSONObject data = json.getJSONObject("data");
            int status = data.optInt("status");
            long nextTimeCoins = data.optLong("nextTimeCoins");
            long coins = data.optLong("coins");
            int continueDays = data.optInt("continueDays");

            // Only status 2 is stored as signed here; status 1 stores false, unlike the check-in
            // reply, which treats 1 as signed too.
            UserSession.putPref(c, UserSession.todaySign, String.valueOf(status == 2));
            UserSession.putPref(c, UserSession.canGetFubi, String.valueOf(nextTimeCoins));
            UserSession.putPref(c, UserSession.fubiAmount, String.valueOf(coins));
            UserSession.putPref(c, UserSession.signedDays, String.valueOf(continueDays));

            if (fragment.getActivity() != null) {
                // The button state uses the same status 2 test as the stored flag, so both agree.
                fragment.updateSignState(status == 2);
            }
        }
    }
}
