/*
 * Handles the car-category request for CarTypeListActivity. A response with code 1 replaces the
 * activity's categories, writes them to the file cache, rebuilds the adapter's sections and stores
 * the refresh time that CarTypeLoadThread checks for staleness. On a failed request it falls back
 * to the cached list, or shows an error toast when that is missing or empty, and onFinish
 * dismisses the activity's progress dialog.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.branonex.chelunwelfare.model.chelun.BisCarCategory;
import cn.branonex.chelunwelfare.model.chelun.JsonCarCategory;
import app.common.ObjectFileCache;

import java.util.List;

import org.apache.http.Header;

import http.JsonResponseCallback;

class CategoryCallback extends JsonResponseCallback<JsonCarCategory> {

    final CarTypeListActivity activity;

    CategoryCallback(CarTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonCarCategory response) {
        // Any other code leaves categories, cache, sections and refresh time untouched, and no
        // toast is shown.
        if (response.getCode() == 1) {
            activity.categories = response.getData().getList();

            ObjectFileCache.saveObject(activity.getBaseContext(), activity.categories, "car_type_list_cache_data");

            // Clearing first keeps a repeated load from stacking a second copy of the sections.
            activity.adapter.clearSections();
            activity.adapter.addSections(activity.buildSections(response.getData().getList()));
            activity.adapter.notifyDataSetChanged();

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // The timestamp is written only after a code-1 response, so after a failed request the
            // cache still counts as stale on the next load.
            sharedPreferences.edit().putLong("refresh_car_type_time", System.currentTimeMillis()).apply();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.categories = (List<BisCarCategory>) ObjectFileCache.loadObject(
                activity.getBaseContext(),
                "car_type_list_cache_data");

        // An empty cached list is treated the same as no cache.
        if (activity.categories != null && activity.categories.size() != 0) {
            activity.adapter.addSections(activity.buildSections(activity.categories));
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.showToast("请求出错");
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {
        activity.progressDialog.dismiss();
    }
}
