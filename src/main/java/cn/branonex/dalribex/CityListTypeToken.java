/*
 * Captures the generic type List<YiCheCityModle> for Gson and keeps a reference to the city list
 * activity.
 */
package cn.branonex.dalribex;

import cn.branonex.dalribex.model.YiCheCityModle;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CityListTypeToken extends TypeToken<List<YiCheCityModle>> {

    final CityListYiCheActivity activity;

    CityListTypeToken(CityListYiCheActivity activity) {
        this.activity = activity;
    }
}
