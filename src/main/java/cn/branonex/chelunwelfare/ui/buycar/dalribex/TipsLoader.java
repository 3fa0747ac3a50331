/*
 * Fills the activity's notice switcher from data.tipses in a successful response and shows its
 * layout only when at least one usable tip remains. An absent array hides the layout.
 */
package cn.branonex.chelunwelfare.ui.buycar.dalribex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.common.WelfareCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TipsLoader extends WelfareCallback<JSONObject> {
    final MainActivity activity;

    TipsLoader(MainActivity activity, Context context, String baseUrl) {
        super(context, baseUrl);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        JSONArray tipses = response.getJSONObject("data").optJSONArray("tipses");
        if (null != tipses) {
            List<String> tips = new ArrayList<String>(tipses.length());
            for (int i = 0; i < tipses.length(); i++) {
                JSONObject item = tipses.getJSONObject(i);
                String tip = item.optString("content");
                // Entries whose content is missing or empty are dropped. For example, three items
                // with one blank content yield two tips.
                if (!TextUtils.isEmpty(tip)) {
                    tips.add(tip);
                }
            }
            // When every tip is dropped, the layout is hidden, yet the switcher still receives the
            // empty list.
            activity.switcherLayout.setVisibility(tips.isEmpty() ? View.GONE : View.VISIBLE);
            activity.noticeSwitcher.setTextList(tips);
        } else {
            activity.switcherLayout.setVisibility(View.GONE);
        }
    }
}
