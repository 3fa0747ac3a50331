/*
 * Wraps the AMap location proxy in a lazily created singleton that gathers callbacks and starts
 * updates. On the first usable fix, or after seven callbacks without an error-free one, it
 * notifies and clears all pending callbacks and tears the proxy down. The public state field
 * becomes 2 while locating, 1 on an error-free fix, 3 when callbacks are told of failure, and 4
 * when stopped while still at 2. Callbacks are added and notified under the shared static lock.
 */
package app.ui;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import java.util.ArrayList;
import java.util.List;

public class LocationHelper {

	public interface LocationCallback {

		void onLocationFailed();

		void onLocationReceived(AMapLocation location);
	}

	public int state;
	private Context context;
	private LocationManagerProxy locationManager;
	private InnerLocationListener locationListener;
	private AMapLocation lastLocation;

	private List<LocationCallback> callbacks = new ArrayList<LocationCallback>();
	private final static Object lock = new Object();
	private static LocationHelper instance;
	private int failureCount;

	private LocationHelper(Context context) {
		// Keeps only the application context, so the singleton doesn't hold on to the caller's
		// context.
		this.context = context.getApplicationContext();
		this.locationListener = new InnerLocationListener();
	}

	public static LocationHelper getInstance(Context context) {
		if (instance == null) {
			instance = new LocationHelper(context);
		}
		return instance;
	}

	public void startLocating() {
		synchronized (lock) {
			// A second start while state is 2 is ignored, so only one proxy request is live at a
			// time.
			if (state == 2) {
				return;
			}
			state = 2;

			locationManager = LocationManagerProxy.getInstance(context);
			locationManager.requestLocationData("lbs", 2000, 30, locationListener);
		}
	}

	public void stopLocating() {
		synchronized (lock) {
			if (state == 2) {
				state = 4;
			}
			// Resetting the counter gives the next start a fresh run of attempts.
			failureCount = 0;
			if (locationManager != null) {
				try {
					// Errors during teardown are logged rather than thrown, so the field below is
					// still nulled.
					locationManager.removeUpdates(locationListener);
					locationManager.destroy();
				} catch (Exception e) {
					android.util.Log.w("LocationHelper", e);
				}
			}
			this.locationManager = null;
		}
	}

	public void addCallback(LocationCallback callback) {
		synchronized (lock) {
			if (callback != null && !callbacks.contains(callback)) {
				callbacks.add(callback);
			}
		}
	}

	/**
	 * A fix at latitude or longitude 0, or one with neither a city nor a district, counts as
	 * failure. Callbacks then get onLocationFailed and the state becomes 3.
	 */
	private void deliverLocation(AMapLocation location) {
		if (location == null
				|| location.getLatitude() == 0
				|| location.getLongitude() == 0
				|| (TextUtils.isEmpty(location.getCity()) && TextUtils.isEmpty(location.getDistrict()))) {
			notifyFailure();
			return;
		}

		if (this.callbacks != null) {
			synchronized (lock) {
				for (int i = 0; i < callbacks.size(); i++) {
					LocationCallback item = callbacks.get(i);
					item.onLocationReceived(location);
				}
				// Each registration fires only once, so a caller that wants another fix must add
				// its callback again.
				callbacks.clear();
			}
		}
	}

	private void notifyFailure() {
		synchronized (lock) {
			state = 3;
			for (int i = 0; i < callbacks.size(); i++) {
				LocationCallback item = callbacks.get(i);
				item.onLocationFailed();
			}
			callbacks.clear();
		}
	}

	private class InnerLocationListener implements AMapLocationListener {

		@Override
		public void onLocationChanged(AMapLocation location) {
			// Counts every callback, successful or not. A success then calls stopLocating, which
			// resets the count to 0, so the check below fires only after seven callbacks with no
			// error-free fix.
			failureCount++;

			if (location != null && location.getAMapException().getErrorCode() == 0) {
				lastLocation = location;
				state = 1;
				deliverLocation(location);
				// By this point the state is 1 or 3, so stopLocating leaves it unchanged.
				stopLocating();
			}

			if (failureCount >= 7) {
				notifyFailure();
				stopLocating();
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onLocationChanged(Location location) {
			// Do nothing
		}

	}
}
