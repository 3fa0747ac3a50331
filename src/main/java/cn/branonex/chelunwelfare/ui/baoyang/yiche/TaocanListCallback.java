/*
 * Loads the package list for the maintenance screen behind a progress dialog that the user cannot
 * dismiss by touching outside it. On server code 1 the adapter's sections are replaced with the
 * packages grouped by dealer, and the list is refreshed. Other codes and request failures show a
 * toast. Every outcome dismisses the dialog.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import android.app.ProgressDialog;

import http.JsonResponseCallback;

import app.common.Logger;

import cn.branonex.chelunwelfare.model.base.JsonListHolder;
import cn.branonex.chelunwelfare.model.conserve.Taocan;

import org.apache.http.Header;

class TaocanListCallback extends JsonResponseCallback<JsonListHolder<Taocan>> {

    TaocanListCallback(MainActivity activity) {
        this.activity = activity;
        // Each callback instance owns its own dialog, built from the activity.
        this.progressDialog = new ProgressDialog(activity);
    }

    @Override
    public void onStart() {
        progressDialog.setMessage("请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void onSuccess(JsonListHolder<Taocan> taocanJsonListHolder) {
        super.onSuccess(taocanJsonListHolder);

        // The dialog is dismissed before the code check, so it also closes on server errors.
        progressDialog.dismiss();

        if (taocanJsonListHolder.getCode() != 1) {
            activity.showToast("获取套餐列表错误");

        } else {
            // Clearing first makes a reload replace the previous sections instead of appending to
            // them.
            activity.adapter.clearSections();
            activity.adapter.addSections(activity.groupByDealer(taocanJsonListHolder.getData()));
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        if (error != null && Logger.isDebug()) {
            error.printStackTrace();
        }
        activity.showToast("获取套餐列表失败");
        progressDialog.dismiss();
    }

    private ProgressDialog progressDialog;
    final MainActivity activity;
}
