/*
 * Receives the server's reply to the WeChat bind request sent by WeiXinAuthListener. On success it
 * runs that listener's callback, records in UserSession that WeChat is bound and shows a toast. On
 * error it shows the server message as a toast, except for error code -1, which stays silent.
 */
package cn.branonex.chelunwelfare.app;

import android.content.Context;

import app.common.Logger;
import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class BindWeiXinCallback extends WelfareCallback<JSONObject> {

    final WeiXinAuthListener authListener;

    BindWeiXinCallback(WeiXinAuthListener authListener, Context context, String tag) {
        super(context, tag);
        this.authListener = authListener;
    }

    @Override
    protected void handleSuccess(Context context, final JSONObject data) throws JSONException {

        if (authListener.callback != null) {
            authListener.callback.run();
        }
        UserSession.putPref(context, UserSession.bindWeixin, String.valueOf(true));

        Logger.toast(context, "授权成功");
    }

    @Override
    protected void handleError(Context context, int errorCode, String message, JSONObject response) {
        switch (errorCode) {
            case -1:
                // 不提示
                break;
            default:
                Logger.toast(context, message);
                break;
        }
    }

}
