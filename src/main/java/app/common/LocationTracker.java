/*
 * Lazily created single tracker around a Baidu LocationClient that requests a fix, stores a usable
 * one and passes the result to registered listeners. start registers a LocationReceiver and
 * requests a location, and each callback adds one to retryCount. A fix with an accepted type and a
 * city or district is saved to default preferences and to LocationPrefs, converted, and given to
 * each listener's onLocated before the client stops. An accepted fix with no city and no district,
 * or a non-null unaccepted fix once ten callbacks have arrived, sets state 3, calls onFailed on
 * the listeners and stops. state is 2 while locating and 1 after success.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.store.LocationPrefs;
import cn.branonex.chelunwelfare.app.WelfareApplication;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

public class LocationTracker {
    private static LocationTracker instance;
    public int state;
    public BDLocation lastLocation;

    public static LocationTracker getInstance(Context appContext) {
        // Only the first call's context is used; later arguments are ignored once the instance
        // exists.
        if (instance == null) {
            instance = new LocationTracker(appContext);
        }
        return instance;
    }

    private Context appContext;
    private LocationClient locClient;
    private LocationReceiver receiver;
    private List<LocationCallback2> listeners;
    private int retryCount;

    private LocationTracker(Context appContext) {
        // Keeps the application context so the long-lived instance does not hold a caller's
        // Activity. A null argument falls back to WelfareApplication's context.
        this.appContext = appContext == null
                ? WelfareApplication.getAppContext()
                : appContext.getApplicationContext();
        this.locClient = new LocationClient(this.appContext);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("gcj02");
        // The client scans every 1500 ms, so callbacks repeat until stop is called. With a budget
        // of ten callbacks, failure comes after about 15 s if callbacks arrive at that interval.
        option.setScanSpan(1500);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        this.locClient.setLocOption(option);
        this.listeners = new ArrayList<>();
    }

    public void start() {
        // Each start resets the retry budget and registers a fresh receiver, which stop later
        // unregisters.
        this.retryCount = 0;
        this.receiver = new LocationReceiver();
        this.locClient.registerLocationListener(this.receiver);
        this.locClient.start();
        this.locClient.requestLocation();
        state = 2;
    }

    public void stop() {
        // Does nothing before start. Client exceptions are swallowed, so stop can be called from
        // inside the receiver or more than once.
        if (locClient != null && receiver != null) {
            try {
                locClient.unRegisterLocationListener(receiver);
                locClient.stop();
            } catch (Exception ignored) {
            }
        }
    }

    public void addListener(LocationCallback2 listener) {
        // Null and already-registered listeners (by equals) are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LocationCallback2 listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    private void notifyFailed() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onFailed();
        }
    }

    private void handleLocation(BDLocation location) {
        // A null fix, or a latitude or longitude of exactly 0, is reported to listeners as a
        // failure.
        if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0) {
            notifyFailed();
            return;
        }

        if (listeners != null) {
            CoordinateConverter converter = new CoordinateConverter();
            // Converts from the COMMON coordinate type to the converter's target. If convert
            // returns null, the raw latitude and longitude are passed on instead.
            converter.from(CoordinateConverter.CoordType.COMMON);
            converter.coord(new LatLng(location.getLatitude(), location.getLongitude()));
            LatLng desLatLng = converter.convert();
            if (desLatLng == null) {
                desLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            }

            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onLocated(desLatLng, location);
            }
        }
    }

    public void saveLocation(Context context, BDLocation location) {
        // Writes province, city and district under keys without the pre_location_ prefix; apply
        // saves them asynchronously. fillParams does not read these keys.
        SharedPreferences then = PreferenceManager.getDefaultSharedPreferences(
                context);
        then.edit().putString("location_province", location.getProvince()).putString(
                "location_city",
                location.getCity()).putString("location_district", location.getDistrict()).apply();
    }

    public static void fillParams(Context context, http.RequestParams params) {
        // A null params is ignored. Each value is added only when its stored string is non-empty,
        // so a saved city of "" leaves out "city". Two keys are renamed: adcode becomes gd_adcode
        // and city_code becomes gd_citycode.
        if (params != null) {
            SharedPreferences p = LocationPrefs.getPrefs(context);
            String value = p.getString("pre_location_country", null);
            if (!TextUtils.isEmpty(value)) {
                params.put("country", value);
            }
            value = p.getString("pre_location_province", null);
            if (!TextUtils.isEmpty(value)) {
                params.put("province", value);
            }
            value = p.getString("pre_location_city", null);
            if (!TextUtils.isEmpty(value)) {
                params.put("city", value);
            }
            value = p.getString("pre_location_district", null);
            if (!TextUtils.isEmpty(value)) {
                params.put("district", value);
            }
            value = p.getString("pre_location_address", null);
            if (!TextUtils.isEmpty(value)) {
                params.put("address", value);
            }

            value = p.getString("pre_location_adcode", null);
            if (!TextUtils.isEmpty(value)) {
                params.put("gd_adcode", value);
            }
            value = p.getString("pre_location_city_code", null);
            if (!TextUtils.isEmpty(value)) {
                params.put("gd_citycode", value);
            }
            value = p.getString("pre_location_lat", null);
            if (!TextUtils.isEmpty(value)) {
                params.put("lat", value);
            }
            value = p.getString("pre_location_lng", null);
            if (!TextUtils.isEmpty(value)) {
                params.put("lng", value);
            }
        }
    }

    public interface LocationCallback2 {
        void onLocated(LatLng latLng, BDLocation location);

        void onFailed();
    }

    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            Logger.info("WelfareLog", "接收到定位:" + bdLocation);
            // The count rises before the null check, so null fixes use up the budget but never end
            // locating themselves. Only a later non-null, unaccepted fix at count 10 or more calls
            // finishLocating.
            retryCount++;
            if (bdLocation == null) {
                return;
            }
            // Only these location types are accepted. Any other non-null fix just waits for the
            // next callback until the retry limit.
            if (bdLocation.getLocType() == 161 || bdLocation.getLocType() == 61
                    || bdLocation.getLocType() == 65 || bdLocation.getLocType() == 66
                    || bdLocation.getLocType() == 68) {
                if (bdLocation.getCity() == null && bdLocation.getDistrict() == null) {
                    finishLocating();
                    return;
                }

                // lastLocation and state are set before the listeners run, so onLocated already
                // sees state 1.
                lastLocation = bdLocation;
                state = 1;

                saveLocation(appContext, lastLocation);
                LocationPrefs.saveLocation(appContext, lastLocation);
                handleLocation(bdLocation);
                stop();
                return;
            }

            if (retryCount >= 10) {
                finishLocating();
            }
        }

        private void finishLocating() {
            state = 3;
            notifyFailed();
            stop();
        }
    }
}
