/*
 * Refreshes the SendMsgView location text when the location tracker reports either a fix or a
 * failure. Both callbacks ignore the location they receive.
 */
package cn.branonex.chelunwelfare.view.chelun;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

import app.common.LocationTracker;

class LocationCallbackListener implements LocationTracker.LocationCallback2 {
	final SendMsgView view;
	
	LocationCallbackListener(SendMsgView sendMsgView) {
		this.view = sendMsgView;
	}

	@Override
	public void onFailed() {
		this.view.updateLocationText(this.view.getContext());
	}

	@Override
	public void onLocated(LatLng latLng, BDLocation location) {
		this.view.updateLocationText(this.view.getContext());
	}
}
