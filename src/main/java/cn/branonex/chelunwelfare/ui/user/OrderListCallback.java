/*
 * Fills the order list from one page of the order response. clearExisting is true for a
 * pull-to-refresh, which replaces the rows, and false for a next page, which appends them. Success
 * and error both clear the fragment's loading flag and end the refresh animation, so the scroll
 * listener can request another page.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Context;
import android.view.View;

import cn.branonex.chelunwelfare.model.main.Order;

import app.common.WelfareCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderListCallback extends WelfareCallback<JSONObject> {

    final OrderListFragment fragment;
    final boolean clearExisting;

    OrderListCallback(OrderListFragment fragment, Context context, String tag, boolean clearExisting) {
        super(context, tag);
        this.fragment = fragment;
        this.clearExisting = clearExisting;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        super.handleSuccess(context, response);
        fragment.loading = false;
        JSONObject data = response.getJSONObject("data");
        // pos is the next-page token; a missing pos gives an empty string, which stops the scroll
        // listener from loading more.
        fragment.pageToken = data.optString("pos");
        JSONArray array = data.optJSONArray("orders");
        if (array != null) {
            // The whole array is parsed before the adapter is touched, so a bad item throws before
            // any row is removed.
            List<Order> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); ++i) {
                JSONObject item = array.getJSONObject(i);
                Order order = new Order(item);
                list.add(order);
            }

            if (clearExisting) {
                fragment.adapter.clear();
            }
            fragment.adapter.addAll(list);
            fragment.adapter.notifyDataSetChanged();
            fragment.noDataView.setVisibility(fragment.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        } else {
            // With no orders array, a refresh clears the rows; a later page leaves them as they
            // are. The empty view is updated either way.
            if (clearExisting) {
                fragment.adapter.clear();
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.noDataView.setVisibility(fragment.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
        fragment.refreshLayout.refreshComplete();
    }

    @Override
    protected void handleError(Context context, int errorCode, String msg, JSONObject response) throws JSONException {
        // State is reset before delegating, so this happens even if the base handler throws.
        fragment.loading = false;
        fragment.refreshLayout.refreshComplete();
        super.handleError(context, errorCode, msg, response);
    }
}
