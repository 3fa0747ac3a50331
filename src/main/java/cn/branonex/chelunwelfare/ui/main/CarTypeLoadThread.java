/*
 * Background thread that fills CarTypeListActivity.categories from the file cache and then picks
 * one of three paths. With no cache it posts RequestCarTypesTask, with a stale cache it calls
 * loadCategories at once, and with a fresh cache it adds the cached sections and posts
 * RefreshCarTypeListTask to redraw the list and dismiss the progress dialog.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import cn.branonex.chelunwelfare.model.chelun.BisCarCategory;
import app.common.ObjectFileCache;

import java.util.List;

class CarTypeLoadThread extends Thread {

    final CarTypeListActivity activity;
    final Handler handler;

    CarTypeLoadThread(CarTypeListActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Unchecked cast: the cached object is read under the same key that CategoryCallback
        // writes the list to.
        activity.categories = (List<BisCarCategory>) ObjectFileCache
                .loadObject(activity.getBaseContext(), "car_type_list_cache_data");

        if (activity.categories == null) {
            RequestCarTypesTask requestTask = new RequestCarTypesTask(this);
            handler.post(requestTask);
        } else {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // A missing timestamp reads as 0, so the computed age is huge and any cached list
            // counts as stale.
            Long lastRefreshTime = sharedPreferences.getLong("refresh_car_type_time", 0);
            // the cached list is refreshed after six hours
            if (System.currentTimeMillis() - lastRefreshTime > 21600000L) {
                activity.loadCategories();
            } else {
                activity.adapter.addSections(activity.buildSections(activity.categories));
                RefreshCarTypeListTask refreshTask = new RefreshCarTypeListTask(this);
                handler.post(refreshTask);
            }
        }
    }
}
