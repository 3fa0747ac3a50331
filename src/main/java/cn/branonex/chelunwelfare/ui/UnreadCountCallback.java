/*
 * Stores the unread message count from data.count in the session prefs. It does not touch
 * pendingRequests, so its reply never holds up the splash.
 */
package cn.branonex.chelunwelfare.ui;

import android.content.Context;

import app.common.WelfareCallback;

import cn.branonex.chelunwelfare.app.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class UnreadCountCallback extends WelfareCallback<JSONObject> {
	final StartActivity activity;

	UnreadCountCallback(StartActivity activity, Context context, String log) {
		super(context, log);
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Context context, JSONObject response) throws JSONException {
		JSONObject data = response.getJSONObject("data");
		int unreadMessageCount = data.getInt("count");
		// Saved as text; for example, a count of 3 is stored as "3".
		UserSession.putPref(context, UserSession.unreadMessageCount, String.valueOf(unreadMessageCount));
	}
}
