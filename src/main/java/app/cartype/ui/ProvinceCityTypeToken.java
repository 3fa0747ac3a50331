/*
 * Gson type token describing List<YiCheCityModle>, used to read the cached province list.
 */
package app.cartype.ui;

import cn.branonex.dalribex.model.YiCheCityModle;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProvinceCityTypeToken extends TypeToken<List<YiCheCityModle>> {
    final CityPickerPopup popup;

    ProvinceCityTypeToken(CityPickerPopup popup) {
        this.popup = popup;
    }
}
