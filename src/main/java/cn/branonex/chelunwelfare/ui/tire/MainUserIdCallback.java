/*
 * Stores the user id returned by a request in the default shared preferences, with one entry for
 * each signed-in phone number.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.preference.PreferenceManager;

import app.common.Logger;
import cn.branonex.chelunwelfare.app.UserSession;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MainUserIdCallback extends http.JsonResponseHandler {

    final MainActivity activity;

    MainUserIdCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            // Any code other than 1 is an error. Its message is shown as a toast and nothing is
            // stored.
            if (response.getInt("code") != 1) {
                activity.showToast(response.getString("msg"));
            } else {
                String userId = response.getString("data");
                Logger.d("WelfareLog", "途虎用户ID= " + userId);
                // The key joins a fixed prefix with the current user's phone number, so each phone
                // keeps its own id. apply writes in the background.
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("tuhu_user_" + UserSession.getUser(activity).getPhoneNumber(), userId).apply();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
