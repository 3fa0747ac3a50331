/*
 * Receives location results from LocationTracker. On success it does not use the passed
 * coordinates and asks UserApi to update the position with the application context; on failure it
 * does nothing.
 */
package cn.branonex.chelunwelfare.ui.main;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

import api.UserApi;
import app.common.LocationTracker;

class LocationCallback implements LocationTracker.LocationCallback2 {
    final MainActivity activity;

    LocationCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocated(LatLng latLng, BDLocation location) {
        // 位置更新成功
        UserApi.getInstance().updatePosition(activity.getApplicationContext());
    }

    @Override
    public void onFailed() {
    }
}
