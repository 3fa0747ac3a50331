/*
 * Network callback for one province's sub-cities. It toggles the loading view around the request
 * and shows a non-empty result, passing on whether the load came from the location check.
 */
package app.cartype.ui;

import android.view.View;

import http.JsonResponseCallback;

import cn.branonex.dalribex.model.YiCheCityModle;


import java.util.List;

class SubCityCallback extends JsonResponseCallback<YiCheCityModle> {
    final CityPickerPopup popup;
    final boolean isLocationCheck;

    SubCityCallback(CityPickerPopup popup, boolean isLocationCheck) {
        this.popup = popup;
        this.isLocationCheck = isLocationCheck;
    }

    @Override
    public void onSuccess(List<YiCheCityModle> cities) {
        // A null or empty result leaves the list as it was, which after a province tap is empty.
        if (cities != null && cities.size() != 0) {
            this.popup.showSubCities(cities, this.isLocationCheck);
        }
    }

    @Override
    public void onStart() {
        this.popup.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        this.popup.loadingView.setVisibility(View.GONE);
    }
}
