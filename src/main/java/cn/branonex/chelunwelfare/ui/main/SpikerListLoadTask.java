/*
 * Handles one list response for SpikerListActivity, either a pull-to-refresh or the next page
 * requested while scrolling. Success and error both end the refresh indicator and clear loading,
 * so another request can start.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.view.View;

import cn.branonex.chelunwelfare.model.main.SpikeHistory;
import app.common.WelfareCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SpikerListLoadTask extends WelfareCallback<JSONObject> {

    final SpikerListActivity activity;
    /**
     * When true, the adapter is cleared before adding and the list is replaced; when false, the
     * new page is appended.
     */
    final boolean refresh;

    SpikerListLoadTask(SpikerListActivity activity, Context ctx, String url, boolean refresh) {
        super(ctx, url);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    protected void handleSuccess(Context ctx, JSONObject json) throws JSONException {
        activity.ptrFrame.refreshComplete();
        activity.loading = false;
        json = json.getJSONObject("data");
        // An absent pos becomes an empty cursor, which stops further paging in
        // SpikerListScrollListener.
        activity.cursor = json.optString("pos");
        JSONArray historyArray = json.optJSONArray("histories");
        if (null != historyArray) {
            List<SpikeHistory> histories = new ArrayList<SpikeHistory>(historyArray.length());
            JSONObject item;
            for (int i = 0; i < historyArray.length(); i++) {
                item = historyArray.getJSONObject(i);
                histories.add(new SpikeHistory(item));
            }
            // Clearing happens only when the reply has a histories array, so a refresh without one
            // keeps the old rows.
            if (refresh) {
                activity.adapter.clear();
            }
            activity.adapter.addAll(histories);
            activity.adapter.notifyDataSetChanged();
            // The empty view follows the adapter count, here and on error alike.
            activity.noDataView.setVisibility(activity.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void handleError(Context context, int code, String msg, JSONObject json) {
        activity.ptrFrame.refreshComplete();
        activity.loading = false;
        activity.noDataView.setVisibility(activity.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

}
