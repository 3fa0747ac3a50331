/*
 * Stand-in for the AMap location SDK, old API (com.amap.api.location), which no registry here
 * serves in that API.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
