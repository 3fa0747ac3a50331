/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry here serves.
 *
 * A location is the device's: each fix is Android's LocationManager's freshest last known fix (of
 * any provider; a run or a test sets it), with province, city and district from Android's Geocoder
 * when the option asks for an address. With no fix the listeners get a location of type 62. Fixes
 * are delivered on the main looper after start() and requestLocation(), and every scan span while
 * started.
 */
package com.baidu.location;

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

public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Runnable deliverTask = new Runnable() {
        @Override
        public void run() {
            deliver();
        }
    };
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private BDLocation lastKnownLocation;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(deliverTask);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliverTask);
    }

    /**
     * Asks for a fix now. 0 when asked, 1 when the client is not started.
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.removeCallbacks(deliverTask);
        handler.post(deliverTask);
        return 0;
    }

    /**
     * The last fix delivered, null before the first.
     */
    public BDLocation getLastKnownLocation() {
        return lastKnownLocation;
    }

    private void deliver() {
        if (!started) {
            return;
        }
        BDLocation location = locate();
        if (location.getLocType() != BDLocation.TypeCriteriaException) {
            lastKnownLocation = location;
        }
        // A copy: listeners may unregister (or stop the client) while being told.
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(location);
        }
        if (started && option.scanSpan >= 1000) {
            handler.postDelayed(deliverTask, option.scanSpan);
        }
    }

    private BDLocation locate() {
        Location fix = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            try {
                for (String provider : manager.getAllProviders()) {
                    Location candidate = manager.getLastKnownLocation(provider);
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
            return new BDLocation(BDLocation.TypeCriteriaException);
        }
        Address address = null;
        if (option.isNeedAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    address = addresses.get(0);
                }
            } catch (IOException e) {
                // the geocoder service is unavailable: a fix without address
            }
        }
        return new BDLocation(fix, address);
    }
}
