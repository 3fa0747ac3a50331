/*
 * Closes the driver detail screen: each click on the view this listener is set on calls finish on
 * the DriverActivity it was built with.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.view.View;

/**
 * Close button OnClickListener
 */
class DriverActivityCloseListener implements View.OnClickListener {
    final DriverActivity activity;

    DriverActivityCloseListener(DriverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
