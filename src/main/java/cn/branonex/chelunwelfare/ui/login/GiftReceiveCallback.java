/*
 * Handles the reply to claiming a gift pack from SpreeActivity. The numeric "result" picks a
 * toast, and a successful claim also refreshes the user's stats. Both success and error then
 * restart MainActivity as the root of a new task.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;
import android.content.Intent;

import cn.branonex.chelunwelfare.ui.main.MainActivity;
import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class GiftReceiveCallback extends WelfareCallback<JSONObject> {

	final SpreeActivity activity;

	GiftReceiveCallback(SpreeActivity activity, Context context, String uri, boolean tip) {
		super(context, uri, tip);
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Context context, JSONObject jsObj) throws JSONException {
		final JSONObject data = jsObj.getJSONObject("data");
		// optInt returns 0 when "result" is missing or not numeric, so that case falls through to
		// the final generic error toast.
		final int result = data.optInt("result");
		if (result == 1) {
			activity.showToast("领取成功，可在我的福袋查看");
			activity.loadUserStats();
		} else if (result == 2) {
			activity.showToast("表示该礼包不存在");
		} else if (result == 3) {
			activity.showToast("礼包已领取");
		} else if (result == 4) {
			activity.showToast("礼包已过期");
		} else {
			activity.showToast("系统错误，请稍后再试");
		}
		Intent main = new Intent(context, MainActivity.class);
		// CLEAR_TASK together with NEW_TASK removes every activity in the current task, so Back
		// does not return to the gift or sign-up screens.
		main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(main);
	}

	@Override
	protected void handleError(Context context, int code, String msg, JSONObject jsObj) {
		// Errors show nothing here; only the navigation to MainActivity happens.
		Intent main = new Intent(context, MainActivity.class);
		main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(main);
	}
}
