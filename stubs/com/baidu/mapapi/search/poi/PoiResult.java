/*
 * Stand-in for the Baidu map SDK's POI search (com.baidu.mapapi.search), which no registry here
 * serves. The places a search found.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {

    private final List<PoiInfo> allPoi;

    PoiResult(List<PoiInfo> allPoi) {
        this.allPoi = allPoi;
    }

    /**
     * The places found; null when there is no result.
     */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
