/*
 * Handles the pass login reply on the fill-info screen. Success saves the user from data and reads
 * back its phone number. With a number, it exchanges it for a user id and reuses the progress
 * dialog. Without one, it opens PhoneNumberActivity with action 1 and finishes this screen. Any
 * error closes the dialog, opens SignInletActivity and finishes.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.app.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class FillUserInfoPhoneCheckCallback extends WelfareCallback<JSONObject> {

    final FillUserInfoActivity activity;

    FillUserInfoPhoneCheckCallback(FillUserInfoActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject result) throws JSONException {
        // 车轮通行证query
        UserSession.saveUser(context, result.getJSONObject("data"));
        // 获取登陆成功后用户信息
        String phoneNumber = UserSession.getUser(context).getPhoneNumber();
        // The phone number is read from the session just saved, so saveUser has to run first. An
        // empty or null number takes the else branch.
        if (!TextUtils.isEmpty(phoneNumber)) {
            // 交换uid
            activity.exchangeUserId(phoneNumber, activity.progressDialog);
        } else {
            // go bind phone num activity.
            Intent intent = new Intent(context, PhoneNumberActivity.class);
            intent.putExtra("action", 1);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    protected void handleError(Context context, int errorCode, String message, JSONObject all) {
        activity.progressDialog.dismiss();
        // 跳转登陆页
        Intent intentSignInletActivity = new Intent(context, SignInletActivity.class);
        activity.startActivity(intentSignInletActivity);
        activity.finish();
    }
}
