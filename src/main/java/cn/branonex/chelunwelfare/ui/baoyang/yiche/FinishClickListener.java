/*
 * Click handler that finishes the order confirmation screen it was built with; that screen uses it
 * for its title bar back button.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    FinishClickListener(OrderConfirmActivity orderConfirmActivity) {
        this.activity = orderConfirmActivity;
    }

    final OrderConfirmActivity activity;

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
