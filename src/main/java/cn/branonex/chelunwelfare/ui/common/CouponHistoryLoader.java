/*
 * Handles the reply to a coupon history request for CouponListActivity. On success it clears the
 * activity's loading flag and stores the paging cursor from "pos". It turns each "histories" entry
 * into a Welfare and adds them to the adapter, replacing the existing rows when refresh is set.
 * Both success and error end the pull-to-refresh animation.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.content.Context;
import android.view.View;

import app.common.WelfareCallback;

import cn.branonex.chelunwelfare.model.main.Welfare;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CouponHistoryLoader extends WelfareCallback<JSONObject> {
    final CouponListActivity activity;
    final boolean refresh;

    CouponHistoryLoader(CouponListActivity activity, Context context, String serviceName, boolean refresh) {
        super(context, serviceName);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        activity.loading = false;
        JSONObject data = response.getJSONObject("data");
        // optString gives an empty string when "pos" is absent, and the scroll listener then stops
        // asking for more pages.
        activity.cursor = data.optString("pos");

        List<Welfare> list = null;

        JSONArray array = data.optJSONArray("histories");
        if (array != null) {
            list = new ArrayList<>(array.length());

            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Welfare coupon = new Welfare(item);
                list.add(coupon);
            }
        }

        // With no "histories" array the adapter is left unchanged, even on a refresh.
        if (list != null) {
            if (refresh) {
                activity.adapter.clear();
            }
            activity.adapter.addAll(list);
            activity.adapter.notifyDataSetChanged();
        }
        // This path only shows the empty tip; it does not hide it when rows exist.
        if (activity.adapter.getCount() == 0) {
            activity.emptyTipView.setVisibility(View.VISIBLE);
        }
        activity.refreshLayout.refreshComplete();
    }

    @Override
    protected void handleError(Context context, int status, String msg, JSONObject response) throws JSONException {
        super.handleError(context, status, msg, response);
        // Clearing loading lets the scroll listener ask for the next page again.
        activity.loading = false;
        activity.refreshLayout.refreshComplete();
    }
}
