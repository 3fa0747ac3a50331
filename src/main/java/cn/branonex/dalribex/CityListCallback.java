/*
 * Receives a sub-city list response, showing the loading view while the request runs and passing a
 * non-empty result with the refresh flag to the activity.
 */
package cn.branonex.dalribex;

import android.view.View;

import http.JsonResponseCallback;

import cn.branonex.dalribex.model.YiCheCityModle;

import java.util.List;

class CityListCallback extends JsonResponseCallback<YiCheCityModle> {

    final CityListYiCheActivity activity;
    /**
     * Passed through unchanged to showSubCities.
     */
    final boolean refresh;

    CityListCallback(CityListYiCheActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(List<YiCheCityModle> subCities) {
        // A null or empty list leaves the current sub-list as it is.
        if (subCities == null || subCities.size() == 0) {
            return;
        }
        activity.showSubCities(subCities, refresh);
    }

    @Override
    public void onStart() {
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        activity.loadingView.setVisibility(View.GONE);
    }
}
