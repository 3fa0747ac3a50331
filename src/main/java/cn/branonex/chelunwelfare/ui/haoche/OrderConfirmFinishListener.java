/*
 * Click handler that finishes the order confirmation screen it was built with.
 */
package cn.branonex.chelunwelfare.ui.haoche;

import android.view.View;

class OrderConfirmFinishListener implements View.OnClickListener {
    final OrderConfirmActivity activity;

    OrderConfirmFinishListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
