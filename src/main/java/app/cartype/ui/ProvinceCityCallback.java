/*
 * Network callback for the province list. It shows the loading view while the request runs,
 * replaces the list and adapter contents on a non-null result, and on finish hides loading and
 * marks provinces loaded.
 */
package app.cartype.ui;

import android.view.View;

import http.JsonResponseCallback;

import cn.branonex.dalribex.model.YiCheCityModle;


import java.util.List;

class ProvinceCityCallback extends JsonResponseCallback<YiCheCityModle> {
    final CityPickerPopup popup;

    ProvinceCityCallback(CityPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onSuccess(List<YiCheCityModle> cities) {
        if (cities != null) {
            this.popup.provinceCities.clear();
            this.popup.provinceCities.addAll(cities);
            this.popup.provinceAdapter.clear();
            this.popup.provinceAdapter.setCities(this.popup.provinceCities);
            this.popup.provinceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        this.popup.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        this.popup.loadingView.setVisibility(View.GONE);
        // Set whether or not onSuccess ran, so autoSelectCity proceeds even after a failed or null
        // response.
        this.popup.provinceLoaded = true;
        this.popup.autoSelectCity();
    }
}
