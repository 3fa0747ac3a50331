/*
 * Loads the brand list for the filter screen behind a progress dialog, which onStart shows and
 * onFinish dismisses. It then pre-selects the brand whose name matches the activity's source text
 * and appends all brands to the adapter.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.app.ProgressDialog;

import http.JsonResponseCallback;

import cn.branonex.chelunwelfare.model.base.JsonListHolder;
import cn.branonex.chelunwelfare.model.tire.TireBrand;

import java.util.List;

class FilterBrandDataCallback extends JsonResponseCallback<JsonListHolder<TireBrand>> {

    final FilterBrandActivity activity;
    private ProgressDialog progressDialog;

    FilterBrandDataCallback(FilterBrandActivity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
    }

    @Override
    public void onStart() {
        progressDialog.setMessage("请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void onSuccess(JsonListHolder<TireBrand> response) {
        super.onSuccess(response);
        List<TireBrand> data = response.getData();
        for (TireBrand brand : data) {
            // The match ignores case. If several brands match, each one is flagged, but the last
            // match becomes the activity's selected brand.
            if (brand.getBrandName().equalsIgnoreCase(activity.source)) {
                brand.isSelected = true;
                activity.selectedBrand = brand;
            }
        }
        activity.brandAdapter.addAll(data);
        activity.brandAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        progressDialog.dismiss();
    }
}
