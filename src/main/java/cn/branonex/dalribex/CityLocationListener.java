package cn.branonex.dalribex;

import com.amap.api.location.AMapLocation;

import app.ui.LocationHelper;
import app.ui.ToastUtils;

class CityLocationListener implements LocationHelper.LocationCallback {

    final CityListYiCheActivity activity;

    CityLocationListener(CityListYiCheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationReceived(AMapLocation location) {
        // The flag is set before the call below. CityListLoadCallback also calls
        // autoSelectLocatedCity, so the two calls can arrive in either order.
        activity.locationReady = true;
        activity.locationProvince = location.getProvince();
        activity.locationCity = location.getCity();
        activity.locationDistrict = location.getDistrict();
        activity.autoSelectLocatedCity();
    }

    @Override
    public void onLocationFailed() {
        // On failure a toast is shown and the header says so. locationReady stays false, as there
        // is no location to select from.
        ToastUtils.showToast(activity, "定位失败");
        activity.locationTextView.setText("定位失败");
    }
}
