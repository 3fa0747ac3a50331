/*
 * Handles the reply to a phone number check made by PhoneNumberActivity and routes the user by the
 * activity's action mode. A success means the number is free: mode 0 goes on to sign-up, mode 1 to
 * phone binding, and any other mode only shows a toast. Error status 14 means the number is taken,
 * which leads to a sign-in prompt, a toast or password reset depending on the mode. Every reply is
 * first tracked as a stats event, and extra is handed on unchanged as the "data" extra of the next
 * screen.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import app.common.CommonUtils;
import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneCheckCallback extends WelfareCallback<JSONObject> {

    final PhoneNumberActivity activity;
    /**
     * SignInDialogListener also reads extra through this callback.
     */
    final String extra;

    PhoneCheckCallback(final PhoneNumberActivity activity, Context context, String message, boolean next, final String extra) {
        super(context, message, next);
        this.activity = activity;
        this.extra = extra;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        StatsUtils.trackEvent(context, "100_reg_status", "未被注册");
        // 未被注册
        if(activity.action == 0) {
            Intent intent = new Intent(context, SignUpActivity.class);
            intent.putExtra("data", extra);
            activity.startActivity(intent);

        } else if(activity.action == 1) {
            Intent intent = new Intent(context, BindPhoneActivity.class);
            intent.putExtra("data", extra);
            activity.startActivity(intent);
        } else {
            activity.showToast("该手机号码未被注册");
        }
    }

    @Override
    protected void handleError(Context context, int status, String message, JSONObject response) {
        // The event value is the status as text, so status 14 is logged as "14".
        StatsUtils.trackEvent(context, "100_reg_status", String.valueOf(status));
        // 已注册
        if(status == 14) {
            if(activity.action == 0) {
                AlertDialog.Builder builder = CommonUtils.createAlertDialogBuilder(context);
                // The listener is given this callback so it can reach activity and extra when the
                // user taps.
                builder.setNegativeButton(R.string.i_see, new SignInDialogListener(this, context));
                builder.setTitle("提示");
                builder.setMessage("此帐号已在示例旗下APP「示例查违章、示例考驾照、示例社区」注册，你可以直接登录");
                builder.show();
            } else if(activity.action == 1) {
                activity.showToast("该手机号码已被注册，你可以直接登录");
            } else {
                Intent intent = new Intent(context, ResetPasswordActivity.class);
                intent.putExtra("data", extra);
                activity.startActivity(intent);
            }
        }
    }
}
