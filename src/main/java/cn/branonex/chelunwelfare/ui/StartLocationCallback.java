/*
 * Location listener for the splash. On the first fix it stops the helper, detaches itself and
 * saves the province, city and district to default preferences. Failures are ignored, leaving
 * earlier saved values.
 */
package cn.branonex.chelunwelfare.ui;

import android.preference.PreferenceManager;

import com.baidu.location.BDLocation;

import cn.branonex.chelunwelfare.app.LocationHelper;

class StartLocationCallback implements LocationHelper.LocationCallback {
    final StartActivity activity;
    final LocationHelper locationClient;

    StartLocationCallback(StartActivity activity, LocationHelper locationClient) {
        this.activity = activity;
        this.locationClient = locationClient;
    }

    @Override
    public void onLocationSuccess(BDLocation location) {
        locationClient.stop();
        // Detaching keeps any fix delivered after stopping from writing again.
        locationClient.setListener(null);
        PreferenceManager.getDefaultSharedPreferences(activity)
                .edit()
                .putString("location_province", location.getProvince())
                .putString("location_city", location.getCity())
                .putString("location_district", location.getDistrict())
                .apply();
    }

    @Override
    public void onLocationFailed(int errorCode) {}
}
