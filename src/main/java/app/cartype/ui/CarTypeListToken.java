/*
 * Gson type token that captures List<CarTypeModel>, so getType() yields the generic list type used
 * to read the cached hot list.
 */
package app.cartype.ui;

import cn.branonex.dalribex.model.CarTypeModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CarTypeListToken extends TypeToken<List<CarTypeModel>> {

    final CarTypePopup popup;

    CarTypeListToken(CarTypePopup carTypePopup) {
        this.popup = carTypePopup;
    }

}
