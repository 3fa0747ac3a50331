/*
 * Handles the response of the nearby-driver request on the driver list screen. On success it
 * replaces the whole contents of the activity's adapter with the returned drivers, sorted nearest
 * first. On error it shows a toast. Its own ProgressDialog is shown and dismissed through the
 * showProgress and dismissProgress hooks.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.app.ProgressDialog;

import http.JsonResponseCallback;

import cn.branonex.chelunwelfare.model.base.JsonListHolder;
import cn.branonex.chelunwelfare.model.idaijia.Driver;

import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

/**
 * Nearby drivers list callback.
 */
class DriverListCallback extends JsonResponseCallback<JsonListHolder<Driver>> {
    final DriverListActivity activity;
    private ProgressDialog progressDialog;

    DriverListCallback(DriverListActivity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
    }

    @Override
    public void showProgress() {
        progressDialog.setMessage("请稍候...");
        progressDialog.show();
    }

    @Override
    public void onSuccess(JsonListHolder<Driver> data) {
        // A code of 1 counts as success. Any other code only shows a toast that includes the code,
        // and the current list is left unchanged.
        if (data.getCode() == 1) {
            // Clearing before adding makes each refresh replace the list instead of appending to
            // it. Sorting also reorders the list object returned by the holder in place.
            activity.adapter.clear();
            List<Driver> driverList = data.getData();
            Collections.sort(driverList, new DriverDistanceComparator(this));
            activity.adapter.addAll(driverList);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.showToast("获取附近司机列表错误(" + data.getCode() + ")");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The base class handling runs first. Then two toasts follow: a fixed timeout message and
        // the raw response text.
        super.onFailure(statusCode, headers, responseString, throwable);
        activity.showToast("连接服务器超时，请稍后再试");
        activity.showToast(responseString);
    }

    @Override
    public void dismissProgress() {
        progressDialog.dismiss();
    }
}
