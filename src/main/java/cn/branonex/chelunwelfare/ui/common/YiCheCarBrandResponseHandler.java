/*
 * Loads the car brand list for the brand screen, showing its own modal progress dialog while the
 * request runs. On code 1 with non-empty data, the activity groups the brands by letter and the
 * groups are added to the brand adapter. Other codes show the server message, and failures show a
 * fixed error toast.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.app.ProgressDialog;

import cn.branonex.chelunwelfare.model.base.JsonListHolder;
import cn.branonex.chelunwelfare.model.conserve.YiCheCarBrand;

import java.util.List;

import org.apache.http.Header;

import http.JsonResponseCallback;

class YiCheCarBrandResponseHandler extends JsonResponseCallback<JsonListHolder<YiCheCarBrand>> {
    final CarBrandListActivity activity;
    ProgressDialog progressDialog;

    YiCheCarBrandResponseHandler(CarBrandListActivity activity) {
        this.activity = activity;
        // The dialog is created with the activity as its context and lives as long as this
        // handler.
        progressDialog = new ProgressDialog(activity);
    }

    @Override
    public void onStart() {
        progressDialog.setMessage("请稍候...");
        // Touches outside don't dismiss it; only the success or failure callbacks close it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void onSuccess(JsonListHolder<YiCheCarBrand> result) {
        super.onSuccess(result);
        progressDialog.dismiss();
        if (result.getCode() != 1) {
            activity.showToast(result.getMsg());
        } else {
            List<YiCheCarBrand> data = result.getData();
            // Null or empty data skips the update, leaving the adapter as it was.
            if (data != null && !data.isEmpty()) {
                activity.brandAdapter.addGroups(activity.groupBrandsByLetter(data));
                activity.brandAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        activity.showToast("连接服务器超时，请稍后再试");
        progressDialog.dismiss();
    }
}
