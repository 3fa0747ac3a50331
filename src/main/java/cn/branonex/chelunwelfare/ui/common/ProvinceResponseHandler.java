/*
 * Loads the province list into the city screen, showing the given progress dialog from request
 * start until success or failure. On code 1 the province adapter is emptied and refilled with the
 * returned data. On any other code the server message is shown as a toast.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.app.ProgressDialog;

import app.common.Logger;
import cn.branonex.chelunwelfare.model.base.JsonListHolder;
import cn.branonex.chelunwelfare.model.conserve.Province;

import org.apache.http.Header;

import http.JsonResponseCallback;

class ProvinceResponseHandler extends JsonResponseCallback<JsonListHolder<Province>> {
    final CityListActivity activity;
    final ProgressDialog progressDialog;

    ProvinceResponseHandler(CityListActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onStart() {
        progressDialog.show();
    }

    @Override
    public void onSuccess(JsonListHolder<Province> result) {
        super.onSuccess(result);
        // Dismissed before the code check so the dialog closes whatever the result code is.
        progressDialog.dismiss();
        if (result.getCode() != 1) {
            activity.showToast(result.getMsg());
        } else {
            activity.provinceAdapter.clear();
            activity.provinceAdapter.addAll(result.getData());
            activity.provinceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        // Errors are printed only in debug builds; a fixed failure toast follows and then the
        // dialog is dismissed.
        if (error != null && Logger.isDebug()) {
            error.printStackTrace();
        }
        activity.showToast("获取省市列表失败");
        progressDialog.dismiss();
    }
}
