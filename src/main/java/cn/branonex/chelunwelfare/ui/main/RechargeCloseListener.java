/*
 * Click handler that finishes the recharge activity, closing its screen.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

class RechargeCloseListener implements View.OnClickListener {
    final RechargeActivity activity;

    RechargeCloseListener(final RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
