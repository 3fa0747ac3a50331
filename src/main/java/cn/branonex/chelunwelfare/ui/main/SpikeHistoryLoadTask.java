/*
 * Handles one page of spike history for SpikeHistoryActivity, as requested while the user scrolls.
 * Each reply clears the loading flag, stores the next-page cursor, merges display texts and
 * appends the parsed histories to the adapter.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.view.View;

import cn.branonex.chelunwelfare.model.main.SpikeHistory;
import app.common.WelfareCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SpikeHistoryLoadTask extends WelfareCallback<JSONObject> {

    final SpikeHistoryActivity activity;

    SpikeHistoryLoadTask(SpikeHistoryActivity activity, Context context, String url) {
        super(context, url);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject json) throws JSONException {
        super.handleSuccess(context, json);
        // Clearing loading on both success and error lets SpikeHistoryScrollListener request the
        // next page.
        activity.loading = false;
        JSONObject data = json.getJSONObject("data");
        // optString gives an empty cursor when pos is absent, and the scroll listener requests no
        // further page with an empty cursor.
        activity.cursor = data.optString("pos");
        JSONObject params = data.optJSONObject("funnyTexts");
        if (null != params) {
            // Texts are merged: the map is created on first use, and later pages overwrite only
            // the keys they send.
            if (null == activity.params) {
                activity.params = new HashMap<String, String>();
            }
            Iterator<String> it = params.keys();
            String key;
            while (it.hasNext()) {
                key = it.next();
                activity.params.put(key, params.getString(key));
            }
        }
        JSONArray histories = data.optJSONArray("histories");
        if (null != histories && histories.length() != 0) {
            List<SpikeHistory> result = new ArrayList<SpikeHistory>(histories.length());
            for (int i = 0; i < histories.length(); i++) {
                JSONObject historyJson = histories.getJSONObject(i);
                result.add(new SpikeHistory(historyJson));
            }
            // addAll appends, so pages accumulate in the order they arrive.
            activity.historyAdapter.addAll(result);
            activity.historyAdapter.notifyDataSetChanged();
        } else if (activity.historyAdapter.getCount() == 0) {
            activity.noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void handleError(Context context, int code, String msg, JSONObject json) {
        activity.loading = false;
    }
}
