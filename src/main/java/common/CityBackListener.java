/*
 * Gives the device one open UDID: a random UUID is made the first time the singleton is built and
 * saved in private preferences, so later runs read the same value back. getOpenUDID and
 * getDeviceId both return that one string.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's open UDID: a random id made on first use and kept in preferences.
 */
public class CityBackListener {
    private static final String PREFS = "open_udid";
    private static final String KEY = "openudid";
    private static CityBackListener instance;

    private final String openUDID;

    public static synchronized CityBackListener getInstance(Context context) {
        if (instance == null) {
            // Only the application context reaches the constructor, which reads preferences once
            // and keeps the resulting string.
            instance = new CityBackListener(context.getApplicationContext());
        }
        return instance;
    }

    private CityBackListener(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            // A new id is the UUID's 32 hex digits with its four dashes removed. It is written
            // with apply, so the save finishes in the background.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, id).apply();
        }
        openUDID = id;
    }

    public String getOpenUDID() {
        return openUDID;
    }

    public String getDeviceId() {
        return openUDID;
    }
}
