/*
 * Back-button click handler for the order confirmation title bar; it only finishes
 * OrderConfirmActivity.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final OrderConfirmActivity activity;

    FinishClickListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
