package cn.branonex.chelunwelfare.ui.haoche;

import android.view.View;

/**
 * Click handler that finishes the rebate-way selection screen it was built with.
 */
class SelectRebateWayFinishListener implements View.OnClickListener {
    final SelectRebateWayActivity activity;

    SelectRebateWayFinishListener(SelectRebateWayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
