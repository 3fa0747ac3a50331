/*
 * Shares one Baidu LocationClient, reporting every 10 seconds, by reference count. The first start
 * starts the client, and the stop that brings the count back to 0 stops it. Unlike LocationHelper
 * it holds no listener of its own: callers register and unregister their own BDLocationListeners
 * directly on the client, apart from the count.
 */
package cn.branonex.chelunwelfare.app;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationTracker{

	private LocationClient client;
	private int refCount = 0;

	public LocationTracker(Context context) {
		this.client = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		option.setCoorType("bd09ll");// 可选，默认gcj02，设置返回的定位结果坐标系
		option.setScanSpan(10000);// 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
		option.setOpenGps(true);
		option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
		option.setNeedDeviceDirect(true); // 设置返回结果带方向 YES-带，NO-不带

		client.setLocOption(option);
	}

	public void start() {
		// Resets a count left negative by extra stop calls, so the next start still starts the
		// client.
		refCount = refCount < 0 ? 0 : refCount;
		refCount++;
		if (refCount == 1) {
			client.start();
		}
	}

	public void requestLocation() {
		client.requestLocation();
	}

	public void registerListener(BDLocationListener listener) {
		client.registerLocationListener(listener);
	}

	public void stop() {
		refCount--;
		if (refCount == 0) {
			client.stop();
		}
	}

	public void unregisterListener(BDLocationListener listener) {
		client.unRegisterLocationListener(listener);
	}

	public BDLocation getLastLocation() {
		return client.getLastKnownLocation();
	}
}
