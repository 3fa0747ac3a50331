/*
 * Reloads the nearby drivers: each click on the refresh button calls loadNearbyDrivers on its
 * DriverListActivity. That request's response is handled by DriverListCallback.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.view.View;

/**
 * Refresh button OnClickListener.
 */
class DriverListRefreshListener implements View.OnClickListener {
    final DriverListActivity activity;

    DriverListRefreshListener(DriverListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadNearbyDrivers();
    }
}
