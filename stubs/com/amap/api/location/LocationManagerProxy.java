/*
 * Stand-in for the AMap location SDK, old API (com.amap.api.location), which no registry here
 * serves in that API.
 *
 * A location is the device's: each fix is Android's LocationManager's freshest last known fix (of
 * any provider; a run or a test sets it), with province, city and district from Android's Geocoder.
 * With no fix the listener gets a location whose error code is not 0. Fixes are delivered on the
 * main looper at once and then every minTime milliseconds until removeUpdates or destroy.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

    /** Error code of a request with no fix. */
    private static final int ERROR_NO_FIX = 1;

    private static LocationManagerProxy instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Request> requests = new ArrayList<Request>();

    private LocationManagerProxy(Context context) {
        this.context = context;
    }

    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManagerProxy(
                    context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        removeUpdates(listener);
        Request request = new Request(provider, minTime, listener);
        requests.add(request);
        handler.post(request);
    }

    public void removeUpdates(AMapLocationListener listener) {
        for (Request request : new ArrayList<Request>(requests)) {
            if (request.listener == listener) {
                handler.removeCallbacks(request);
                requests.remove(request);
            }
        }
    }

    /**
     * Ends every request; the next getInstance makes a new proxy.
     */
    public void destroy() {
        for (Request request : requests) {
            handler.removeCallbacks(request);
        }
        requests.clear();
        synchronized (LocationManagerProxy.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private AMapLocation locate(String provider) {
        Location fix = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            try {
                for (String name : manager.getAllProviders()) {
                    Location candidate = manager.getLastKnownLocation(name);
                    if (candidate != null && (fix == null || candidate.getTime() > fix.getTime())) {
                        fix = candidate;
                    }
                }
            } catch (SecurityException e) {
                // no location permission: no fix
                fix = null;
            }
        }
        if (fix == null) {
            return new AMapLocation(provider, ERROR_NO_FIX);
        }
        Address address = null;
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    address = addresses.get(0);
                }
            } catch (IOException e) {
                // the geocoder service is unavailable: a fix without address
            }
        }
        return new AMapLocation(fix, address);
    }

    private final class Request implements Runnable {
        final String provider;
        final long minTime;
        final AMapLocationListener listener;

        Request(String provider, long minTime, AMapLocationListener listener) {
            this.provider = provider;
            this.minTime = minTime;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (!requests.contains(this)) {
                return;
            }
            listener.onLocationChanged(locate(provider));
            // The listener may have removed this request while being told.
            if (requests.contains(this) && minTime > 0) {
                handler.postDelayed(this, minTime);
            }
        }
    }
}
