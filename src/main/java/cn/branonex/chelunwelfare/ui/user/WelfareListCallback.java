package cn.branonex.chelunwelfare.ui.user;

import android.content.Context;
import android.view.View;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.model.main.Welfare;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies a page of the welfare history list to MyWelfareFragment. Success clears loading, stores
 * the next paging cursor and turns histories into Welfare items; these replace the adapter
 * contents on a refresh and are appended otherwise. Without histories, it only clears on a refresh
 * and shows the empty view when the list has no items. Success and error both stop the
 * pull-to-refresh indicator.
 */
class WelfareListCallback
        extends WelfareCallback<JSONObject> {

    final MyWelfareFragment fragment;
    final boolean refresh;

    WelfareListCallback(MyWelfareFragment fragment, Context context, String message, boolean refresh) {
        super(context, message);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject result) throws JSONException {
        super.handleSuccess(context, result);
        fragment.loading = false;

        JSONObject data = result.getJSONObject("data");
        // optString yields an empty string when pos is missing, which LoadMoreScrollListener
        // treats as no further page.
        fragment.nextPos = data.optString("pos");
        JSONArray histories = data.optJSONArray("histories");
        if (histories != null) {
            // Items are parsed into a list first, so a JSONException partway through leaves the
            // adapter unchanged.
            List<Welfare> items = new ArrayList<Welfare>(histories.length());
            for (int i = 0; i < histories.length(); i++) {
                JSONObject item = histories.getJSONObject(i);
                items.add(new Welfare(item));
            }
            // Clearing only after a complete parse keeps the old rows on screen if parsing fails.
            if(refresh){
                fragment.adapter.clear();
            }
            fragment.adapter.addAll(items);
            fragment.adapter.notifyDataSetChanged();
        } else {
            if (refresh) {
                fragment.adapter.clear();
                fragment.adapter.notifyDataSetChanged();
            }
            if (fragment.adapter.getCount() == 0) {
                //非翻页回来的情况下显示没有数据
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
        // refreshComplete is called after page loads too, where no pull indicator was shown.
        fragment.refreshLayout.refreshComplete();

    }

    @Override
    protected void handleError(Context context, int errno, String error, JSONObject result)
            throws JSONException {
        // The base error handling runs, then the refresh indicator is stopped.
        super.handleError(context, errno, error, result);
        // loading is cleared while nextPos stays as it was, so the next scroll retries the same
        // page.
        fragment.loading = false;
        fragment.refreshLayout.refreshComplete();

    }
}
