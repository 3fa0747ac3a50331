package cn.branonex.chelunwelfare.ui.haoche;

import android.view.View;

/**
 * Click handler that forwards the clicked view to the success screen's iSee method.
 */
class SuccessSeeListener implements View.OnClickListener {
    final SuccessActivity activity;

    SuccessSeeListener(SuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.iSee(v);
    }
}
