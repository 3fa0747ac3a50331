/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves. It keeps the
 * application context, which the POI search hands to Android's Geocoder.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context appContext;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The context given to initialize, null before it.
     */
    public static Context getContext() {
        return appContext;
    }
}
