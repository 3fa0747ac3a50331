/*
 * Handles the order detail response. Server code 1 passes the order to the order screen for
 * display; any other code shows the server's message as a toast.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import http.JsonResponseCallback;

import cn.branonex.chelunwelfare.model.base.JOHolder;
import cn.branonex.chelunwelfare.model.conserve.Order;

class OrderCallback extends JsonResponseCallback<JOHolder<Order>> {

    OrderCallback(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JOHolder<Order> orderstatusJOHolder) {
        super.onSuccess(orderstatusJOHolder);

        if (orderstatusJOHolder.getCode() != 1) {
            activity.showToast(orderstatusJOHolder.getMsg());

        } else {
            activity.showOrder(orderstatusJOHolder.getData());
        }
    }

    final OrderActivity activity;
}
