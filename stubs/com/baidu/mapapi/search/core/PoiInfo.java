/*
 * Stand-in for the Baidu map SDK's POI search (com.baidu.mapapi.search), which no registry here
 * serves. A place found.
 */
package com.baidu.mapapi.search.core;

public class PoiInfo {

    public String name;
    public String address;

    public PoiInfo() {
    }
}
