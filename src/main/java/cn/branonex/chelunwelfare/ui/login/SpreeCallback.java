/*
 * Loads the registration gift pack for SpreeActivity. It ends the pull-to-refresh indicator and
 * saves the taken and complete flags to UserSession and the activity. When a pack is present, it
 * builds the pack model, the goods list and the prompt text, and hands each to the activity for
 * display. A missing or null pack stops right after the flags are saved.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;

import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.main.RegisterSpree;
import cn.branonex.chelunwelfare.model.main.UnpackGoods;
import app.common.WelfareCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SpreeCallback extends WelfareCallback<JSONObject> {

	final SpreeActivity activity;

	SpreeCallback(SpreeActivity activity, Context context, String uri) {
		super(context, uri);
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Context context, JSONObject jsObj) throws JSONException {
		if (activity.ptrFrame != null) {
			// refreshComplete runs first on success and on error alike, so the indicator stops
			// even when later parsing throws.
			activity.ptrFrame.refreshComplete();
		}
		JSONObject data = jsObj.getJSONObject("data");
		boolean hasObtainSpree = data.getBoolean("taken");
		activity.unpacked = data.getBoolean("complete");
		UserSession.putPref(context, UserSession.hasObtainSpree, String.valueOf
				(hasObtainSpree));
		UserSession.putPref(context, UserSession.hasCompleteSpree, String
				.valueOf(activity.unpacked));
		if (data.isNull("pack")) {
			return;
		}
		final JSONObject pack = data.optJSONObject("pack");
		if (pack == null) {
			return;
		}
		final JSONObject detail = pack.optJSONObject("detail");
		if (detail != null) {
			activity.spree = new RegisterSpree(detail);
		}
		// When "detail" is missing, spree keeps any value from an earlier load, so that pack is
		// shown again. With no spree at all, goods and tip are not shown.
		if (activity.spree != null) {
			activity.showSpree(activity.spree);
			final JSONArray items = pack.optJSONArray("items");
			if (items != null) {
				ArrayList<UnpackGoods> unpackGoodses = new ArrayList<UnpackGoods>(items.length());
				for (int i = 0; i < items.length(); i++) {
					UnpackGoods unpackGoods = null;
					final JSONObject item = items.optJSONObject(i);
					if (item != null) {
						unpackGoods = new UnpackGoods(item);
					}
					// A non-object entry is added as null, so the list has one element per array
					// entry and positions match the array.
					unpackGoodses.add(unpackGoods);
				}
				activity.showGoods(unpackGoodses);
			}
			final JSONObject extraInfos = pack.optJSONObject("extraInfos");
			if (extraInfos != null) {
				// optString returns "" when "prompt_text" is absent, so setTip receives an empty
				// string.
				final String tips = extraInfos.optString("prompt_text");
				activity.setTip(tips);
			}
		}
	}

	@Override
	protected void handleError(Context context, int code, String msg, JSONObject jsObj) {
		if (activity.ptrFrame != null) {
			activity.ptrFrame.refreshComplete();
		}
	}
}
