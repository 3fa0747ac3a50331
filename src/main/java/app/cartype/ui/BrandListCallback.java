/*
 * Receives the hot-list request started in loadHotCars and either fills the hot grid or hides it.
 * It then marks that load done, so refreshHotCars can merge once the promoted list has also
 * arrived.
 */
package app.cartype.ui;

import android.view.View;

import http.JsonResponseCallback;

import cn.branonex.dalribex.model.CarTypeModel;

import java.util.List;

import org.apache.http.Header;


class BrandListCallback extends JsonResponseCallback<CarTypeModel> {
    final CarTypePopup popup;

    BrandListCallback(CarTypePopup carTypePopup) {
        this.popup = carTypePopup;
    }

    @Override
    public void onSuccess(List<CarTypeModel> data) {
        if (data != null && data.size() > 0) {
            popup.hotCarAdapter.setModels(data);
            popup.hotCarAdapter.notifyDataSetChanged();
        } else {
            // Hiding hotCarView makes BrandAdapter.getView draw that slot as an ordinary brand
            // row.
            popup.hotCarView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
        popup.hotCarView.setVisibility(View.GONE);
    }

    @Override
    public void onFinish() {
        popup.hotCarsLoaded = true;
        popup.refreshHotCars();
    }
}
