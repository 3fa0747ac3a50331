/*
 * Stand-in for the Baidu map SDK's POI search (com.baidu.mapapi.search), which no registry here
 * serves.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
