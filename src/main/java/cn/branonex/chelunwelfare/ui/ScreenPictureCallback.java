/*
 * Handles the reply that lists splash pages. For each entry of data.pages it saves the picture URL
 * as screenPicture<i> and starts loading the image, so the download flag gets recorded. It then
 * stamps the request time, so StartActivity asks again only on a later day.
 */
package cn.branonex.chelunwelfare.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.common.WelfareCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

class ScreenPictureCallback extends WelfareCallback<JSONObject> {
	final StartActivity activity;
	ScreenPictureCallback(StartActivity activity, Context context, String log) {
		super(context, log);
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Context context, JSONObject response) throws JSONException {
		JSONObject data = response.getJSONObject("data");
		final JSONArray pages = data.optJSONArray("pages");
		// A reply without a pages array writes nothing, so the earlier URLs and the earlier
		// request time remain.
		if (pages == null) {
			return;
		}
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		for (int i = 0; i < pages.length(); i++) {
			String url = "";
			JSONObject page = pages.optJSONObject(i);
			if (page != null) {
				url = page.optString("picture");
				// Each load gets its own listener carrying index i, so its success flag lands
				// under the same index as its URL.
				ImageLoader.getInstance().loadImage(url, new ScreenPictureLoadListener(this, sp, i));
			}
			// An entry that is not an object still writes an empty URL for its index, so slots
			// match array positions. For example, if entry 1 is a number, screenPicture1 is set to
			// an empty URL and no load starts for it.
			editor.putString("screenPicture" + i, url);
		}
		editor.putLong("request_time_screen_picture", System.currentTimeMillis());
		editor.apply();
	}
}
