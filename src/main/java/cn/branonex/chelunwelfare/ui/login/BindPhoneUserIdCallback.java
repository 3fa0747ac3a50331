/*
 * Handles the user-id exchange reply. Success stores data.userId as a string preference under
 * UserSession.userIdKey and then calls loadUserInfo to continue the chain. Failure shows the
 * server message unless the code is -1 and dismisses the dialog handed in by the caller.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.app.ProgressDialog;
import android.content.Context;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.app.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class BindPhoneUserIdCallback extends WelfareCallback<JSONObject> {

    final BindPhoneActivity activity;
    /**
     * Dialog supplied by the caller. This class closes it only on the error path, so after success
     * it is left open for the following request.
     */
    final ProgressDialog dialog;

    BindPhoneUserIdCallback(BindPhoneActivity activity, Context context, String tag, ProgressDialog dialog) {
        super(context, tag);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject result) throws JSONException {
        // optLong gives 0 when userId is missing, and that 0 is still stored and used to load user
        // info.
        long uid = result.getJSONObject("data").optLong("userId");
        //保存唯一识别码到preference
        UserSession.putPref(context, UserSession.userIdKey, String.valueOf(uid));
        // 调用个人中心接口
        activity.loadUserInfo();
    }

    @Override
    protected void handleError(Context context, int errorCode, String message, JSONObject all) {
        if (errorCode != -1) {
            activity.showToast(message);
        }
        dialog.dismiss();
    }
}
