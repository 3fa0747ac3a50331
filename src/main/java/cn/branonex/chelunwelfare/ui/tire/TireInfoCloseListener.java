/*
 * Closes the tire detail screen on click without setting any result for the caller.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.view.View;

class TireInfoCloseListener implements View.OnClickListener {

    final TireInfoActivity activity;

    TireInfoCloseListener(TireInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
