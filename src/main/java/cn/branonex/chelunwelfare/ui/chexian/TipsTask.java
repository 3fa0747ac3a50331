/*
 * Feeds the non-empty tip texts from data.tipses into the main screen's notice switcher and hides
 * its container when there is nothing to show.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.common.WelfareCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TipsTask extends WelfareCallback<JSONObject> {

    final MainActivity activity;

    TipsTask(MainActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        JSONArray array = response.getJSONObject("data").optJSONArray("tipses");
        if (array != null) {
            ArrayList<String> list = new ArrayList<String>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String value = item.optString("content");
                // Items with a missing or empty content are dropped, so an array of only blank
                // tips still hides the layout.
                if (!TextUtils.isEmpty(value)) {
                    list.add(value);
                }
            }
            activity.switcherLayout.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            activity.noticeSwitcher.setTextList(list);
        } else {
            activity.switcherLayout.setVisibility(View.GONE);
        }
    }
}
