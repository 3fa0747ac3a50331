/*
 * Turns a location fix into a keyword point-of-interest search limited to the fix's city, using
 * the PoiSearch and keyword passed at construction. Results come back through the listener
 * registered on that PoiSearch, not through this class.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;

class CitySearchLocationListener implements BDLocationListener {

    final SearchAddressActivity activity;
    final PoiSearch poiSearch;
    final String keyword;

    CitySearchLocationListener(
            SearchAddressActivity activity, PoiSearch poiSearch,
            String keyword) {
        this.activity = activity;
        this.poiSearch = poiSearch;
        this.keyword = keyword;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null fix or an empty city name skips the search, so no request is made for that fix.
        if (location != null && !TextUtils.isEmpty(location.getCity())) {
            poiSearch.searchInCity(
                    (new PoiCitySearchOption()).city(location.getCity()).keyword(keyword));
        }
    }

}
