/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves. Distances are
 * Android's (Location.distanceBetween).
 */
package com.baidu.mapapi.utils;

import android.location.Location;

import com.baidu.mapapi.model.LatLng;

public class DistanceUtil {

    private DistanceUtil() {
    }

    /**
     * The distance between two positions, in metres.
     */
    public static double getDistance(LatLng from, LatLng to) {
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0];
    }
}
