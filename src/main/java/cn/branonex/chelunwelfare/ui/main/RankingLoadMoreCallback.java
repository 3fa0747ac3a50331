/*
 * Handles a page of ranking results. It stores the next-page cursor on the activity, converts the
 * elements array into Looter rows, and appends them to the adapter or replaces its contents when
 * reset is set. The cursor, adapter and loading fields it writes are the ones
 * RankingScrollListener and RankingRefreshHandler read when they start requests.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import cn.branonex.chelunwelfare.model.main.Looter;
import app.common.WelfareCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RankingLoadMoreCallback extends WelfareCallback<JSONObject> {
    final RankingActivity activity;
    final boolean reset;

    RankingLoadMoreCallback(final RankingActivity activity, final Context context, final String loadingMsg, final boolean reset) {
        super(context, loadingMsg);
        this.activity = activity;
        this.reset = reset;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject data) throws JSONException {
        super.handleSuccess(context, data);
        JSONObject dataObj = data.getJSONObject("data");
        // optString yields an empty string when pos is absent, and RankingScrollListener treats
        // that as having no further page.
        activity.cursor = dataObj.optString("pos");
        JSONArray elements = dataObj.optJSONArray("elements");
        if(elements != null) {
            ArrayList<Looter> lootList = new ArrayList<Looter>();

            int index;
            for(index = 0; index < elements.length(); ++index) {
                JSONObject item = elements.getJSONObject(index);
                lootList.add(new Looter(item));
            }

            // Clearing happens only after every element has parsed, so a JSONException leaves the
            // old rows in place.
            if(reset) {
                activity.adapter.clear();
            }

            activity.adapter.addAll(lootList);
            activity.adapter.notifyDataSetChanged();
        }

        // Only this success path resets loading; handleError just delegates to the base class.
        activity.loading = false;
    }

    @Override
    protected void handleError(Context context, int errorCode, String errorMsg, JSONObject data) throws JSONException {
        super.handleError(context, errorCode, errorMsg, data);
    }
}
