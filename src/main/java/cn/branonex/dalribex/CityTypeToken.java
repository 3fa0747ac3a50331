package cn.branonex.dalribex;

import cn.branonex.dalribex.model.YiCheCityModle;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A subclass of TypeToken keeps the generic type List<YiCheCityModle> available to Gson.
 */
class CityTypeToken extends TypeToken<List<YiCheCityModle>> {

    final CityListYiCheActivity activity;

    CityTypeToken(CityListYiCheActivity activity) {
        this.activity = activity;
    }
}
