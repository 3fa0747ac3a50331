/*
 * Handles the avatar upload reply inside handleError. When the code is 0, it reads data.temp,
 * stores it under "avatar" in the activity's params map, then calls uploadAvatar on the activity.
 * Any other code is ignored here.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadCallback extends WelfareCallback<JSONObject> {

    final FillUserInfoActivity activity;

    AvatarUploadCallback(FillUserInfoActivity activity, Context context, String tag, boolean showLoading) {
        super(context, tag, showLoading);
        this.activity = activity;
    }

    @Override
    protected void handleError(Context context, int errorCode, String message, JSONObject all) throws JSONException {
        // Code 0 carries the uploaded image's temp id
        if (errorCode == 0) {
            JSONObject data = all.getJSONObject("data");
            String temp = data.getString("temp");

            final FillUserInfoActivity activity = this.activity;
            // The temp id is put into params before uploadAvatar is called, so it is already there
            // when that call runs.
            activity.params.put("avatar", temp);
            // 上传头像信息
            activity.uploadAvatar(context);
        }
    }
}
