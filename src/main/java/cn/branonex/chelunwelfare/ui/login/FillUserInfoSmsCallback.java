/*
 * Shows a toast saying the SMS captcha was sent once the request succeeds. Error handling is not
 * overridden here, so failures go to whatever WelfareCallback itself does.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class FillUserInfoSmsCallback extends WelfareCallback<JSONObject> {

    final FillUserInfoActivity activity;

    FillUserInfoSmsCallback(FillUserInfoActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject result) throws JSONException {
        activity.showToast("短信验证码已发送");
    }
}
