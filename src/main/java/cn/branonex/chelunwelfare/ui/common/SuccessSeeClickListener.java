/*
 * Forwards a click to the success activity's iSee method, passing along the clicked view.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.view.View;

class SuccessSeeClickListener implements View.OnClickListener {
    final SuccessActivity activity;

    SuccessSeeClickListener(SuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.iSee(v);
    }
}
