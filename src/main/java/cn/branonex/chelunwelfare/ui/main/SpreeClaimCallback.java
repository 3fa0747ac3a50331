/*
 * Reports the outcome of a spree claim through a toast chosen by data.result. Code 1 means success
 * and also reloads the user's stats, and codes 2 to 4 report specific failures. Any other value,
 * including a missing field that optInt reads as 0, shows a generic error.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.view.View;

import cn.branonex.chelunwelfare.R;
import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SpreeClaimCallback extends WelfareCallback<JSONObject> {
    final MainActivity activity;

    SpreeClaimCallback(MainActivity activity, Context context, String tag, boolean indeterminate) {
        super(context, tag, indeterminate);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        int status = data.optInt("result");
        if (status == 1) {
            activity.showToast("领取成功，可在我的福袋查看");
            activity.loadUserStats();
        } else if (status == 2) {
            activity.showToast("表示该礼包不存在");
        } else if (status == 3) {
            activity.showToast("礼包已领取");
        } else if (status == 4) {
            activity.showToast("礼包已过期");
        } else {
            activity.showToast("系统错误，请稍后再试");
        }

        // The spree layout is hidden for every result code, not just on success.
        activity.findViewById(R.id.spreeLayout).setVisibility(View.GONE);
    }

    @Override
    protected void handleError(Context context, int errorCode, String errorMessage, JSONObject resultElement) {
        // On the error path the layout is hidden with no toast here.
        activity.findViewById(R.id.spreeLayout).setVisibility(View.GONE);
    }
}
