/*
 * Applies the loot detail reply to WelfareLootActivity. It ends the refresh, copies serverTime,
 * hasTaken and remainTakes into the activity, and parses the detail. If the parsed definition has
 * an H5 URL, the screen is replaced by BrowserActivity on that URL. Otherwise the activity redraws
 * itself with refreshView.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.branonex.chelunwelfare.model.main.ActivityDetail;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;
import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LootDetailHandler extends WelfareCallback<JSONObject> {

    final WelfareLootActivity activity;

    LootDetailHandler(WelfareLootActivity activity, Context context, String tag, boolean showDialog) {
        super(context, tag, showDialog);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject json)
            throws JSONException {
        // A reply that arrives after the activity began finishing is ignored, so no views are
        // touched and no screen is started.
        if (!activity.isFinishing()) {
            activity.refreshLayout.refreshComplete();
            json = json.getJSONObject("data");
            // A missing serverTime becomes 0.
            activity.currentTime = json.optLong("serverTime", 0L);
            activity.lootSucceeded = json.optBoolean("hasTaken");
            activity.lootCount = json.optInt("remainTakes");
            activity.detail = ActivityDetail.parse(json);
            if (activity.detail != null && activity.detail.getDefinition() != null
                && !TextUtils.isEmpty(activity.detail.getDefinition().getH5Url())) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("url", activity.detail.getDefinition().getH5Url());
                intent.putExtra("definition", activity.detail.getDefinition());
                intent.putExtra("serverTime", activity.currentTime);
                // The backToHome flag from this activity's own intent is forwarded, and is false
                // when absent.
                intent.putExtra("backToHome",
                                  activity.getIntent().getBooleanExtra("backToHome",
                                                                       false));
                intent.putExtra("showShare", true);
                activity.startActivity(intent);
                // Finishing after the start means the browser screen replaces this one rather than
                // sitting on top of it.
                activity.finish();
                return;
            } else {
                activity.refreshView();
                return;
            }
        } else {
            return;
        }
    }

    @Override
    protected void handleError(Context context, int errorCode, String msg, JSONObject response) {
        // Errors only stop the refresh indicator, and the activity's fields keep their previous
        // values.
        activity.refreshLayout.refreshComplete();
    }
}
