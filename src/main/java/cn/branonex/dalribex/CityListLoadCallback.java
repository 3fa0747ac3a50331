package cn.branonex.dalribex;

import android.view.View;

import http.JsonResponseCallback;

import cn.branonex.dalribex.model.YiCheCityModle;

import java.util.List;

class CityListLoadCallback extends JsonResponseCallback<YiCheCityModle> {

    final CityListYiCheActivity activity;

    CityListLoadCallback(CityListYiCheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<YiCheCityModle> cities) {
        // A null response keeps the current cities. A non-null one replaces both the backing list
        // and the adapter contents.
        if (cities != null) {
            activity.cities.clear();
            activity.cities.addAll(cities);
            activity.cityAdapter.clear();
            activity.cityAdapter.addAll(activity.cities);
            activity.cityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        activity.loadingView.setVisibility(View.GONE);
        // The flag is set here rather than in onSuccess, so it is set even when the response
        // was null. Auto-selection then runs again.
        activity.cityListLoaded = true;
        activity.autoSelectLocatedCity();
    }
}
