/*
 * Loads car models for the brand model screen from a list whose items are groups, each holding a
 * brand name and its series. The handler flattens every series into one list and stamps each with
 * its group's brand name. The activity then groups that list by name, and the groups are added to
 * the model adapter. A modal progress dialog runs from start until success or failure.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.app.ProgressDialog;

import app.common.Logger;
import cn.branonex.chelunwelfare.model.base.JsonListHolder;
import cn.branonex.chelunwelfare.model.conserve.YiCheCarModel;
import cn.branonex.chelunwelfare.model.conserve.YiCheCarModelResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import http.JsonResponseCallback;

class YiCheCarModelResponseHandler extends JsonResponseCallback<JsonListHolder<YiCheCarModelResponse>> {
    final BrandModelListActivity activity;
    ProgressDialog progressDialog;

    YiCheCarModelResponseHandler(BrandModelListActivity activity) {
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
    public void onSuccess(JsonListHolder<YiCheCarModelResponse> result) {
        super.onSuccess(result);
        progressDialog.dismiss();
        if (result.getCode() != 1) {
            activity.showToast(result.getMsg());
        } else {
            List<YiCheCarModelResponse> data = result.getData();
            List<YiCheCarModel> list = new ArrayList<YiCheCarModel>();
            // data and each group's series list are iterated without null checks, so the response
            // must supply both. Two groups with 2 and 3 series give a flat list of 5 models, each
            // named after its group.
            for (YiCheCarModelResponse resp : data) {
                for (YiCheCarModel model : resp.getCarserials()) {
                    model.setGroupName(resp.brandname);
                    list.add(model);
                }
            }
            // Only a non-empty flattened list updates the adapter.
            if (!list.isEmpty()) {
                activity.modelAdapter.addGroups(activity.groupModelsByName(list));
                activity.modelAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        // The stack trace is printed only in debug builds; the toast and dialog dismissal follow
        // either way.
        if (error != null && Logger.isDebug()) {
            error.printStackTrace();
        }
        activity.showToast("连接服务器超时，请稍后再试");
        progressDialog.dismiss();
    }
}
