/*
 * Closes the driver list screen: each click on the view this listener is set on calls finish on
 * its DriverListActivity.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.view.View;

/**
 * Close button OnClickListener.
 */
class DriverListCloseListener implements View.OnClickListener {
    final DriverListActivity activity;

    DriverListCloseListener(DriverListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
