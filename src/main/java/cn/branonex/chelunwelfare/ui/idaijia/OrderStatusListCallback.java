/*
 * Fills the status trail of OrderStatusTrailActivity from the full status history. The last
 * entry's status becomes comeFrom, the baseline that OrderStatusJsonCallback compares later
 * statuses against, and it decides whether the cancel view is visible (statuses 11 and 20). A code
 * other than 1 shows the server's message.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.view.View;

import http.JsonResponseCallback;

import cn.branonex.chelunwelfare.model.base.JsonListHolder;
import cn.branonex.chelunwelfare.model.idaijia.OrderStatus;

import java.util.List;

class OrderStatusListCallback extends JsonResponseCallback<JsonListHolder<OrderStatus>> {

    final OrderStatusTrailActivity activity;

    OrderStatusListCallback(OrderStatusTrailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonListHolder<OrderStatus> result) {
        super.onSuccess(result);
        if (1 == result.getCode()) {
            List<OrderStatus> list = result.getData();
            // A null or empty list leaves comeFrom, the cancel view and the adapter unchanged.
            if (list == null || list.isEmpty()) {
                return;
            }

            // The last element is taken as the current status; parseInt throws if its status text
            // is not numeric.
            OrderStatus latest = list.get(list.size() - 1);
            activity.comeFrom = Integer.parseInt(latest.getOrderStatus());
            activity.cancelView.setVisibility(
                    (activity.comeFrom == 11 || activity.comeFrom == 20) ? View.VISIBLE : View
                            .GONE);

            // The list is appended to the adapter's existing rows rather than replacing them.
            activity.adapter.addAll(list);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.showToast(result.getMsg());
        }
    }

}
