/*
 * Handles an order submission. An error code is shown as a toast. On success, the order screen
 * opens for the new order number while this screen stays open.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.content.Intent;

import app.common.Logger;
import http.JsonResponseCallback;

import cn.branonex.chelunwelfare.model.base.JOHolder;
import cn.branonex.chelunwelfare.model.tire.OrderBuilder;

class OrderConfirmSubmitCallback extends JsonResponseCallback<JOHolder<OrderBuilder>> {

    final OrderConfirmActivity activity;

    OrderConfirmSubmitCallback(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JOHolder<OrderBuilder> response) {
        super.onSuccess(response);
        if (response.getCode() != 1) {
            activity.showToast(response.getMsg());
        } else {
            Logger.d("WelfareLog", response.getData().getOrderNO() + "/" + response.getData().getSerialNumbers());
            Intent intent = new Intent(activity, OrderActivity.class);
            intent.putExtra("data", response.getData().getOrderNO());
            // The order screen receives comeFrom set to 1, which marks that it was opened from
            // this submission.
            intent.putExtra("comeFrom", 1);
            activity.startActivity(intent);
        }
    }
}
