/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves. The location
 * stand-ins give the device's own coordinates and the map stand-in draws none, so there is one
 * coordinate system: convert() returns the position it was given.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {

    public enum CoordType {
        COMMON,
        GPS
    }

    private CoordType from;
    private LatLng coord;

    public CoordinateConverter() {
    }

    public CoordinateConverter from(CoordType from) {
        this.from = from;
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    public LatLng convert() {
        return coord;
    }
}
