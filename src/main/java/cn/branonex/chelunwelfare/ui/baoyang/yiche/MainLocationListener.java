/*
 * Location callback for the maintenance list screen. A non-null fix is stored on the activity,
 * location updates are stopped and the listener is cleared. The latitude and longitude are then
 * put into the shared request parameters before the load with progress starts.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import com.baidu.location.BDLocation;

import cn.branonex.chelunwelfare.app.LocationHelper;

class MainLocationListener implements LocationHelper.LocationCallback {

    MainLocationListener(MainActivity activity, LocationHelper locationHelper) {
        this.activity = activity;
        this.locationManager = locationHelper;
    }

    final MainActivity activity;
    final LocationHelper locationManager;

    @Override
    public void onLocationSuccess(BDLocation location) {
        if (location != null) {
            // Assigned first because the city and province callbacks read activity.location
            // without a null check.
            activity.location = location;

            locationManager.stop();
            locationManager.setListener(null);

            activity.requestParams.put("lat", Double.valueOf(activity.location.getLatitude()));
            activity.requestParams.put("lng", Double.valueOf(activity.location.getLongitude()));
            activity.showProgressAndLoad();
        }
    }

    @Override
    public void onLocationFailed(int code) {

    }
}
