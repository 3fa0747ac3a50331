/*
 * Handles the reply to a task claim request for the user-info editor. It stores the returned coin
 * balance in preferences. When the reply carries a TASK_BINDING_WECHAT entry, it plays the sign
 * animation with that task's amount, after which ClaimedRunnable disables the bind button. Errors
 * are shown as a toast except for errno -1.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Context;
import android.os.Handler;

import cn.branonex.chelunwelfare.app.AppUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.model.user.Task;

import org.json.JSONException;
import org.json.JSONObject;

class ClaimTaskCallback extends WelfareCallback<JSONObject> {

    final EditUserInfoActivity activity;

    ClaimTaskCallback(EditUserInfoActivity parent, Context context, String tip) {
        super(context, tip);
        activity = parent;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject result) throws JSONException {
        // getJSONObject throws JSONException when data is absent, so neither the balance nor the
        // button is updated in that case.
        JSONObject data = result.getJSONObject("data");

        // -1 marks a missing or non-integer coins field, and the stored balance is then left as it
        // was; for example, coins 250 is stored as "250".
        int coins = data.optInt("coins", -1);
        if (coins != -1) {
            UserSession.putPref(context, UserSession.fubiAmount, String.valueOf(coins));
        }

        JSONObject bindingTask = data.optJSONObject("TASK_BINDING_WECHAT");

        if (bindingTask != null) {
            Task task = new Task(bindingTask);

            // A new Handler bound to the calling thread's looper drives the animation, and the
            // root view of the editor's window hosts it.
            AppUtils.showSignAnimation(new Handler(), activity.getWindow().getDecorView().getRootView(), context, task.getAmount(), new ClaimedRunnable(this));
        }
    }


    @Override
    protected void handleError(Context context, int errno, String error, JSONObject result) {
        if (errno != -1) {
            activity.showToast(error);
        }
    }
}
