/*
 * Stand-in for the Baidu map SDK's POI search (com.baidu.mapapi.search), which no registry here
 * serves. The details of one place (never searched for here).
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
