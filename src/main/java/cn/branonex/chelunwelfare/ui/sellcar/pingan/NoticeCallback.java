/*
 * Fills the notice switcher from the "tipses" array of the server reply. The notice strip is shown
 * only when at least one usable notice remains.
 */
package cn.branonex.chelunwelfare.ui.sellcar.pingan;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.common.WelfareCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NoticeCallback extends WelfareCallback<JSONObject> {
    final MainActivity activity;

    NoticeCallback(MainActivity activity, Context context, String message) {
        super(context, message);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        // optJSONArray yields null when "tipses" is missing or not an array. That case takes the
        // else branch and keeps the strip hidden.
        JSONArray array = response.getJSONObject("data").optJSONArray("tipses");
        if (array != null) {
            ArrayList<String> list = new ArrayList<String>(array.length());
            for (int i = 0; i < array.length(); ++i) {
                JSONObject info = array.getJSONObject(i);
                String content = info.optString("content");
                // Entries with a missing or empty content are skipped, because optString returns
                // an empty string for them. For example, [{content:"A"},{},{content:""}] gives the
                // list ["A"].
                if (!TextUtils.isEmpty(content)) {
                    list.add(content);
                }
            }

            // The strip is hidden again if every entry was skipped, even though the list is still
            // handed to the switcher.
            activity.noticeLayout.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            activity.noticeSwitcher.setTextList(list);
        } else {
            activity.noticeLayout.setVisibility(View.GONE);
        }
    }
}
