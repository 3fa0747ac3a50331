/*
 * Click handler for the SendMsgView location label. With no stored city it starts locating unless
 * the manager's state is 2. With a city it toggles the stored location-enabled flag and redraws
 * the label.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.text.TextUtils;
import android.view.View;

import app.store.CommonStatus;
import app.store.LocationPrefs;

class LocationClickListener implements View.OnClickListener {
	final SendMsgView view;
	
	LocationClickListener(SendMsgView sendMsgView) {
		this.view = sendMsgView;
	}

	@Override
	public void onClick(View v) {
		int i = 0;
		boolean enabled = CommonStatus.getBoolean2(v.getContext(), "location_has_enable");
		
		String city = LocationPrefs.getLocationValue(v.getContext(), "pre_location_city", null);
		
		if (TextUtils.isEmpty(city)) {
			i = 1;
		}
		if (i != 0) {
			if (this.view.locationManager.state != 2) {
				this.view.locationText.setText("正在定位中...");
				this.view.locationManager.start();
			}
			return;
		}
		// Writes back the opposite of the value read at the top, so successive clicks alternate
		// the flag.
		CommonStatus.setBoolean(v.getContext(), "location_has_enable", !enabled);
		this.view.updateLocationText(v.getContext());
	}
}
