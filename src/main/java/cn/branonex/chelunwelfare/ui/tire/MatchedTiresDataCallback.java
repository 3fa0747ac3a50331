/*
 * Handles one page of matched tires. It updates the activity's paging state, appends or replaces
 * rows, and shows the no-data tip when the list ends up empty. onFinish clears the loading flag,
 * so a new page can be requested once this call ends.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.view.View;

import cn.branonex.chelunwelfare.model.base.JOHolder;
import cn.branonex.chelunwelfare.model.tire.TireSet;

import http.JsonResponseCallback;

import java.util.List;

import org.apache.http.Header;

class MatchedTiresDataCallback extends JsonResponseCallback<JOHolder<TireSet>> {

    final MatchedTiresActivity activity;
    /**
     * When true, the adapter is emptied before this page's rows are added, which replaces all
     * earlier pages.
     */
    final boolean refresh;

    MatchedTiresDataCallback(MatchedTiresActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loading = false;
    }

    @Override
    public void onSuccess(JOHolder<TireSet> response) {
        super.onSuccess(response);
        if (response.getCode() != 1) {
            activity.showToast(response.getMsg());
        } else {
            activity.page = response.getData().getPos();
            // The returned position becomes the page mark. Position 20 of a total of 45 leaves
            // more to load, while 45 of 45 ends paging and removes the footer.
            activity.hasMore = response.getData().getPos() < response.getData().getTotal();
            List<TireSet.MatchedTire> data = response.getData().getRecord();
            if (!activity.hasMore) {
                activity.listView.removeFooterView(activity.footerView);
            }
            if (refresh) {
                activity.adapter.clear();
            }
            // The tip shows only when this page is empty and no rows remain from earlier pages.
            if ((data == null || data.isEmpty()) && activity.adapter.getCount() == 0) {
                activity.noDataTipView.setVisibility(View.VISIBLE);
                activity.adapter.notifyDataSetChanged();
            } else {
                if (data != null) {
                    activity.noDataTipView.setVisibility(View.GONE);
                    activity.adapter.addAll(data);
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        activity.footerView.setVisibility(View.GONE);
        if (activity.adapter.getCount() == 0) {
            activity.noDataTipView.setVisibility(View.VISIBLE);
        }
    }
}
