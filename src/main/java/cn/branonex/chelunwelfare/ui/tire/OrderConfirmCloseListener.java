/*
 * Closes the order confirmation screen on click without setting a result for the screen that
 * opened it.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.view.View;

class OrderConfirmCloseListener implements View.OnClickListener {

    final OrderConfirmActivity activity;

    OrderConfirmCloseListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
