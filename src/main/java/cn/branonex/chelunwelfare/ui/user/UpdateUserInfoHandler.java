/*
 * Handles the profile update reply for the user-info editor, using the activity's shared progress
 * dialog. On code 1, it runs the optional afterUpdate task and then reloads the profile through
 * fetchUserProfile. Other codes show a toast with the server's msg, and transport failures are
 * only logged.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.util.Log;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import http.JsonResponseHandler;

class UpdateUserInfoHandler extends JsonResponseHandler {

    final EditUserInfoActivity activity;
    final Runnable afterUpdate;

    UpdateUserInfoHandler(EditUserInfoActivity activity, Runnable afterUpdate) {
        super();
        this.activity = activity;
        this.afterUpdate = afterUpdate;
    }

    @Override
    public void onStart() {
        // Touching outside cannot close the dialog, so it stays up until onFinish.
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.setMessage("请稍候...");
        activity.progressDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        try {
            if (response.getInt("code") != 1) {
                activity.showToast("更新用户信息错误:" + response.optString("msg"));
            } else {
                // afterUpdate runs before the profile reload starts; a null value, as
                // TempUploadHandler passes, skips it.
                if (afterUpdate != null) {
                    afterUpdate.run();
                }
                activity.fetchUserProfile();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.d("WelfareLog", "更新用户信息失败：" + responseString);
    }

    @Override
    public void onFinish() {
        // Dismissing here covers both success and failure, because onFinish follows either one.
        activity.progressDialog.dismiss();
    }
}
