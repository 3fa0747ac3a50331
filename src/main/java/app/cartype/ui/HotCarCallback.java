/*
 * Receives the promoted hot-model list requested in loadBrands and stores it in hotCarModels. Its
 * onFinish marks that load done and retries the merge in refreshHotCars.
 */
package app.cartype.ui;

import http.JsonResponseCallback;
import cn.branonex.dalribex.model.JsonAdHotCarModel;


class HotCarCallback extends JsonResponseCallback<JsonAdHotCarModel> {
    final CarTypePopup popup;

    HotCarCallback(CarTypePopup carTypePopup) {
        this.popup = carTypePopup;
    }

    @Override
    public void onSuccess(JsonAdHotCarModel jsonAdHotCarModel) {
        // Success here is code 1, unlike the status 2 checked by the other callbacks; empty data
        // keeps the previous list.
        if (jsonAdHotCarModel.getCode() == 1) {
            if (jsonAdHotCarModel.getData() != null && jsonAdHotCarModel.getData().size() > 0) {
                popup.hotCarModels.clear();
                popup.hotCarModels.addAll(jsonAdHotCarModel.getData());
            }
        }
    }

    @Override
    public void onFinish() {
        popup.brandsLoaded = true;
        popup.refreshHotCars();
    }
}
