/*
 * One-shot location listener for CityListActivity. After either a fix or a failure it stops the
 * location helper, detaches itself and clears the activity's locating flag, so each listener
 * serves one lookup.
 */
package cn.branonex.chelunwelfare.ui.main;

import cn.branonex.chelunwelfare.app.LocationHelper;
import cn.branonex.chelunwelfare.app.WelfareApplication;

import com.baidu.location.BDLocation;

class CityLocationListener implements LocationHelper.LocationCallback {

    final CityListActivity activity;
    final WelfareApplication app;

    CityLocationListener(CityListActivity activity, WelfareApplication app) {
        this.activity = activity;
        this.app = app;
    }

    @Override
    public void onLocationSuccess(BDLocation bdLocation) {
        // With an empty city list the fix cannot be applied yet, so it is parked in locateTask as
        // an ApplyLocationTask instead of applied now.
        if (activity.cityAdapter.getCount() == 0) {
            activity.locateTask = new ApplyLocationTask(activity, bdLocation);
        } else {
            activity.applyLocation(bdLocation);
        }
        app.getLocationHelper().stop();
        app.getLocationHelper().setListener(null);
        activity.locating = false;
    }

    @Override
    public void onLocationFailed(int errorCode) {
        activity.locationView.setText("定位失败");
        app.getLocationHelper().stop();
        app.getLocationHelper().setListener(null);
        activity.locating = false;
    }
}
