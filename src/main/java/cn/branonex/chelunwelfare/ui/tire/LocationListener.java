/*
 * Receives location fixes for StoresActivity and stores the first non-null one as province, city,
 * latitude and longitude in the activity's request params. It does not start a store request
 * itself.
 */
package cn.branonex.chelunwelfare.ui.tire;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import cn.branonex.chelunwelfare.app.LocationTracker;

class LocationListener implements BDLocationListener {
    final StoresActivity activity;
    final LocationTracker locator;

    @Override
    public void onReceiveLocation(BDLocation location)
    {
        // A null fix is ignored and the listener stays registered, so a later fix can still fill
        // the params.
        if (location != null)
        {
            // Unregistering and stopping on the first fix means later fixes never overwrite the
            // params.
            locator.unregisterListener(this);
            locator.stop();
            activity.params.put("province", location.getProvince());
            activity.params.put("city", location.getCity());
            activity.params.put("lat", Double.valueOf(location.getLatitude()));
            activity.params.put("lng", Double.valueOf(location.getLongitude()));
        }
    }

    LocationListener(StoresActivity storesActivity, LocationTracker locationTracker)
    {
        activity = storesActivity;
        locator = locationTracker;
    }
}
