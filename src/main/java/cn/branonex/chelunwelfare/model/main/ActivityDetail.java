/*
 * Parses an activity's detail response: a list of goods paired with their activity parameters, a
 * status, a take condition and the activity definition. The parse method unwraps the "activity"
 * key first.
 */
package cn.branonex.chelunwelfare.model.main;

import android.util.Pair;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDetail {

    private ArrayList<Pair<Goods, ActivityGoods>> goodsList;
    private int status;
    private ActivityDefinition definition;
    private String takeCondition;

    public ActivityDetail(JSONObject json) throws JSONException {
        JSONArray items = json.optJSONArray("items");
        // Without an "items" array, goodsList stays null rather than empty, so callers must check
        // for null.
        if (items != null) {
            goodsList = new ArrayList<>(items.length());
            for (int i = 0; i < items.length(); i++) {
                JSONObject jo = items.optJSONObject(i);

                Goods goods;
                ActivityGoods activityGoods;

                // A missing item, detail or param still adds a pair with null halves, so list
                // positions match item positions. For example, an item with only "detail" gives
                // Pair(goods, null).
                if (jo != null) {
                    JSONObject detail = jo.optJSONObject("detail");
                    goods = detail == null ? null : new Goods(detail);

                    JSONObject param = jo.optJSONObject("param");
                    activityGoods = param == null ? null : new ActivityGoods(param);
                } else {
                    goods = null;
                    activityGoods = null;
                }

                goodsList.add(new Pair<>(goods, activityGoods));
            }
        }
        status = json.optInt("status");
        takeCondition = json.optString("takeCondition");

        // definition stays null when the "detail" key is absent.
        JSONObject detail = json.optJSONObject("detail");
        if (detail != null) {
            definition = new ActivityDefinition(detail);
        }
    }

    public ArrayList<Pair<Goods, ActivityGoods>> getGoodsList() {
        return goodsList;
    }

    public int getStatus() {
        return status;
    }

    public ActivityDefinition getDefinition() {
        return definition;
    }

    public String getTakeCondition() {
        return takeCondition;
    }

    /**
     * Returns null when the "activity" key is missing; otherwise builds from that inner object.
     */
    public static ActivityDetail parse(JSONObject json) throws JSONException {
        JSONObject jo = json.optJSONObject("activity");
        return jo == null ? null : new ActivityDetail(jo);
    }
}
