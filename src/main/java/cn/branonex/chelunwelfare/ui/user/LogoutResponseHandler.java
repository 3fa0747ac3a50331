/*
 * Handles the logout reply for the user-info editor. When code is 1, it clears the in-memory
 * session, the stored preferences and the access token, then starts the sign-in screen in a new
 * cleared task and finishes the editor. Any other code only logs the server's msg. A JSON parse
 * failure is printed and changes nothing.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.app.UserSession;
import app.common.Logger;
import cn.branonex.chelunwelfare.ui.login.SignInletActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import http.JsonResponseHandler;

class LogoutResponseHandler extends JsonResponseHandler {

    final EditUserInfoActivity activity;
    final View view;

    LogoutResponseHandler(EditUserInfoActivity activity, View view) {
        super();
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        try {
            // getInt throws JSONException when code is missing, which lands in the catch below.
            if (response.getInt("code") != 1) {
                Logger.log("WelfareLog", response.getString("msg"));
            } else {
                UserSession.clearSession();
                UserSession.clearPrefs(view.getContext());
                UserSession.removeAcToken(view.getContext());
                Logger.log("WelfareLog", "已退出");


                // CLEAR_TASK works only together with NEW_TASK, which addFlags supplies after
                // setFlags has replaced any earlier flags.
                activity.startActivity(new Intent(view.getContext(), SignInletActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
