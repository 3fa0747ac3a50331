/*
 * Wraps a Baidu LocationClient that reports every 5 seconds, in bd09ll coordinates with address
 * and direction, and shares it by reference count. The first start registers this object as
 * listener and starts the client; the stop that brings the count back to 0 unregisters it and
 * stops the client. Fixes with the listed success codes are kept and passed to the single optional
 * LocationCallback; any other code goes to its failure method.
 */
package cn.branonex.chelunwelfare.app;

import android.content.Context;

import app.common.Logger;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper implements BDLocationListener {

	private final LocationClient client;
	private LocationCallback listener;
	private BDLocation lastLocation;
	private int refCount = 0;

	public LocationHelper(Context context) {
		this.client = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		option.setCoorType("bd09ll");// 可选，默认gcj02，设置返回的定位结果坐标系
		option.setScanSpan(5000);// 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
		option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
		option.setNeedDeviceDirect(true); // 设置返回结果带方向 YES-带，NO-不带
		option.setOpenGps(true);

		client.setLocOption(option);

	}

	public void start() {
		// A count driven below zero by extra stop calls is reset, so the next start still reaches
		// 1 and starts the client.
		refCount = refCount < 0 ? 0 : refCount;
		refCount++;
		if (refCount == 1) {
			client.registerLocationListener(this);
			client.start();
		}
	}

	public void stop() {
		refCount--;
		// Only the exact return to 0 stops the client; an unmatched stop leaves the count negative
		// and does nothing.
		if (refCount == 0) {
			client.unRegisterLocationListener(this);
			client.stop();
		}
	}

	public BDLocation getLocation() {
		// Prefers the client's last known location and falls back to the last fix this listener
		// accepted.
		if (client.getLastKnownLocation() == null) {
			return lastLocation;
		} else {
			return client.getLastKnownLocation();
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			Logger.debug("WelfareLog", "百度定位，location = null");
		} else {

			// These type codes count as success; any other code is passed to onLocationFailed as
			// the reason.
			switch (location.getLocType()) {
			case 61:
			case 65:
			case 66:
			case 68:
			case 161:
				Logger.info("WelfareLog", "百度定位成功" + location.getProvince() + ":"
						+ location.getCity() + ":" + location.getDistrict());
				// Only one callback is held, and setListener replaces it; with none set, fixes are
				// still stored.
				if (listener != null) {
					listener.onLocationSuccess(location);
				}
				lastLocation = location;
				break;
			default:
				Logger.error("WelfareLog", "百度定位失败（" + location.getLocType() + "）");

				if (listener != null) {
					listener.onLocationFailed(location.getLocType());
				}
				break;
			}
		}
	}

	public void setListener(LocationCallback listener) {
		this.listener = listener;
	}

	public static interface LocationCallback {
		void onLocationSuccess(BDLocation location);

		void onLocationFailed(int reason);
	}
}
