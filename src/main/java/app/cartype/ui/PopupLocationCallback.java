/*
 * Receives location results for the popup. Success stores province, city and district, marks the
 * location ready and retries autoSelectCity, which still waits until the province list has loaded.
 */
package app.cartype.ui;

import com.amap.api.location.AMapLocation;

import app.ui.LocationHelper;

class PopupLocationCallback implements LocationHelper.LocationCallback {
    final CityPickerPopup popup;

    PopupLocationCallback(CityPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onLocationReceived(AMapLocation location) {
        this.popup.locationReady = true;
        this.popup.locationProvince = location.getProvince();
        this.popup.locationCity = location.getCity();
        this.popup.locationDistrict = location.getDistrict();
        this.popup.autoSelectCity();
    }

    /**
     * The header says the location failed. locationReady stays false, so autoSelectCity never
     * proceeds.
     */
    @Override
    public void onLocationFailed() {
        this.popup.locationText.setText("定位失败");
    }
}
