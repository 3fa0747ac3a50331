/*
 * Handles a ranking response that also carries goods. Each entry of the items object, keyed by
 * goods id, is stored as a Goods in the activity's goodsMap, which RankingAdapter reads to name
 * each holder's goods. The cursor and Looter rows are handled as in the load-more callback: rows
 * are appended, or replace the adapter contents when reset is set.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import cn.branonex.chelunwelfare.model.main.Goods;
import cn.branonex.chelunwelfare.model.main.Looter;
import app.common.WelfareCallback;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RankingRefreshCallback extends WelfareCallback<JSONObject> {
    final RankingActivity activity;
    final boolean reset;

    RankingRefreshCallback(final RankingActivity activity, final Context context, final String loadingMsg, final boolean reset) {
        super(context, loadingMsg);
        this.activity = activity;
        this.reset = reset;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject data) throws JSONException {
        super.handleSuccess(context, data);
        JSONObject dataObj = data.getJSONObject("data");
        activity.cursor = dataObj.optString("pos");
        JSONObject itemMap = dataObj.optJSONObject("items");
        // Keys are goods ids held as strings.
        Iterator iterator = itemMap.keys();
        while(iterator.hasNext()) {
            String key = (String)iterator.next();
            JSONObject jsonItem = itemMap.optJSONObject(key);
            Goods goods = new Goods(jsonItem);
            // Long.valueOf turns each key into the Long key RankingAdapter looks up, and it throws
            // NumberFormatException for a non-numeric key. Entries are added or overwritten but
            // never removed here.
            activity.goodsMap.put(Long.valueOf(key), goods);
        }

        JSONArray elements = dataObj.optJSONArray("elements");
        if(elements != null) {
            ArrayList<Looter> lootList = new ArrayList<Looter>();

            int index;
            for(index = 0; index < elements.length(); ++index) {
                JSONObject item = elements.getJSONObject(index);
                lootList.add(new Looter(item));
            }

            // Clearing happens only after every element has parsed, so a failed parse keeps the
            // old rows.
            if(reset) {
                activity.adapter.clear();
            }

            activity.adapter.addAll(lootList);
            activity.adapter.notifyDataSetChanged();
        }

        // Only the success path resets loading.
        activity.loading = false;
    }

    @Override
    protected void handleError(Context context, int errorCode, String errorMsg, JSONObject data) throws JSONException {
        super.handleError(context, errorCode, errorMsg, data);
    }
}
