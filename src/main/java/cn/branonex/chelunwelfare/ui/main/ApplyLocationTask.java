/*
 * Wraps one location fix so CityListActivity can apply it later; run simply passes the stored fix
 * to applyLocation.
 */
package cn.branonex.chelunwelfare.ui.main;

import com.baidu.location.BDLocation;

class ApplyLocationTask implements Runnable {

    final BDLocation location;
    final CityListActivity activity;

    ApplyLocationTask(CityListActivity activity, BDLocation location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void run() {
        activity.applyLocation(location);
    }

}
