/*
 * Matches the located province against the server's province list. The progress dialog is shown
 * when the request starts. On server code 1, the first province whose name contains the located
 * province, or is contained in it, is passed with the same dialog to activity.loadWithDialog. A
 * server error, a failed match or a request failure instead shows a toast and dismisses the
 * dialog.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import android.app.ProgressDialog;
import android.text.TextUtils;

import http.JsonResponseCallback;

import app.common.Logger;

import cn.branonex.chelunwelfare.model.base.JsonListHolder;
import cn.branonex.chelunwelfare.model.conserve.Province;

import org.apache.http.Header;

class ProvinceCallback extends JsonResponseCallback<JsonListHolder<Province>> {

    ProvinceCallback(MainActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onStart() {
        progressDialog.show();
    }

    @Override
    public void onSuccess(JsonListHolder<Province> cityJsonListHolder) {
        super.onSuccess(cityJsonListHolder);

        if (cityJsonListHolder.getCode() != 1) {
            activity.showToast(cityJsonListHolder.getMsg());
            progressDialog.dismiss();

        } else {
            Province province = null;
            // activity.location must already be set; it is read here without a null check.
            Logger.debug("WelfareLog", "当前定位省 " + activity.location.getProvince());

            // With no located province, province stays null and the no-match toast is shown.
            if (!TextUtils.isEmpty(activity.location.getProvince())) {
                for (Province candidate : cityJsonListHolder.getData()) {
                    if (candidate.getProvincename().contains(activity.location.getProvince()) ||
                            activity.location.getProvince().contains(candidate.getProvincename())) {
                        province = candidate;
                        break;
                    }
                }
            }

            if (province != null) {
                // The dialog is left open and handed to loadWithDialog together with the province
                // id.
                activity.loadWithDialog(progressDialog, province.getProvinceid());

            } else {
                activity.showToast("未匹配到城市");
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        if (error != null && Logger.isDebug()) {
            error.printStackTrace();
        }
        activity.showToast("获取当前省市失败");
        progressDialog.dismiss();
    }

    final MainActivity activity;
    final ProgressDialog progressDialog;
}
