/*
 * Parses the spike detail response and pushes each part into SpikeDetailActivity: server time,
 * spike information, display texts, participant history and goods. Only data is required.
 * serverTime becomes 0 when absent, and any other missing part leaves the activity's earlier value
 * in place. Polling by the refresh thread resumes only after new spike information has been bound.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import cn.branonex.chelunwelfare.model.main.Goods;
import cn.branonex.chelunwelfare.model.main.Spike;
import cn.branonex.chelunwelfare.model.main.SpikeHistory;
import app.common.WelfareCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SpikeDetailLoadTask extends WelfareCallback<JSONObject> {

    final SpikeDetailActivity activity;

    SpikeDetailLoadTask(SpikeDetailActivity activity, Context context, String url) {
        super(context, url);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject json) throws JSONException {
        super.handleSuccess(context, json);
        // getJSONObject throws JSONException when data is missing, so none of the parts below are
        // applied in that case.
        JSONObject data = json.getJSONObject("data");
        //更新参数
        activity.serverTime = data.optLong("serverTime");
        //更新基本信息
        JSONObject jObj = data.optJSONObject("information");
        if (null != jObj) {
            Spike spike = new Spike(jObj);
            activity.bindSpike(spike);
            activity.refreshThread.resumePolling();
        }
        jObj = data.optJSONObject("funnyTexts");
        if (null != jObj) {
            // The text map is replaced rather than merged, so keys from an earlier load that are
            // absent from this reply are dropped.
            activity.params = new HashMap<String, String>(jObj.length());
            Iterator<String> it = jObj.keys();
            String key;
            while (it.hasNext()) {
                key = it.next();
                activity.params.put(key, jObj.getString(key));
            }
        }
        JSONArray jArr = data.optJSONArray("histories");
        if (null != jArr) {
            // Histories are bound as one list, in the order the server sent them.
            List<SpikeHistory> curList = new ArrayList<SpikeHistory>(jArr.length());
            StringBuilder sb = new StringBuilder();
            SpikeHistory sh;
            for (int i = 0; i < jArr.length(); i++) {
                jObj = jArr.getJSONObject(i);
                sh = new SpikeHistory(jObj);
                curList.add(sh);
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(sh.getUserId());
            }
            activity.bindHistory(curList);
        }
        jObj = data.optJSONObject("item");
        if (null != jObj) {
            // detail is required for goods; imgs only decides which Goods constructor runs.
            JSONObject detail = jObj.optJSONObject("detail");
            JSONArray imgs = jObj.optJSONArray("imgs");
            if (detail != null) {
                if (imgs != null) {
                    activity.goods = new Goods(detail, imgs);
                } else {
                    activity.goods = new Goods(detail);
                }
                // The parsed goods are also kept in activity.goods, not only bound to the views.
                activity.bindGoods(activity.goods);
            }
        }
    }

}
