/*
 * Receives point-of-interest search results for SearchAddressActivity and replaces the adapter's
 * contents with them. Detail results are ignored.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;

class PoiSearchResultListener implements OnGetPoiSearchResultListener {

    final SearchAddressActivity activity;

    PoiSearchResultListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null list leaves the previous results on screen; otherwise the old rows are cleared
        // before the new ones are added.
        if (poiResult.getAllPoi() != null) {
            activity.adapter.clear();
            activity.adapter.addAll(poiResult.getAllPoi());
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        //nothing
    }
}
