/*
 * Callback for the task status request. On success it copies data.status into the activity's
 * taskState and asks the activity to refresh its task button. On error it shows the message as a
 * toast unless the code is -1.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Context;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务状态获取；
 */
class FubiStatusCallback extends WelfareCallback<JSONObject> {

	final FubiActivity activity;

	FubiStatusCallback(FubiActivity activity, Context context, String loadingMessage) {
		super(context, loadingMessage);
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Context context, JSONObject json) throws JSONException {
		JSONObject data = json.getJSONObject("data");
		// A missing status field reads as 0.
		activity.taskState = data.optInt("status");
		activity.refreshTaskButton();
	}

	@Override
	protected void handleError(Context context, int code, String message, JSONObject json) {
		if (code != -1) {
			activity.showToast(message);
		}
	}
}
