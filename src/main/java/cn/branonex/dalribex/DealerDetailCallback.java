/*
 * Fills the dealer name, full name and address views from a dealer detail response. When the
 * request ends, it raises the activity's detailLoaded flag and asks the activity to hide the
 * loading view. It runs alongside DealerModelCallback, which raises dealerLoaded and makes the
 * same hideLoadingIfDone call.
 */
package cn.branonex.dalribex;

import android.text.TextUtils;
import android.view.View;

import http.JsonResponseCallback;

import cn.branonex.dalribex.model.JsonDealerDetail;

class DealerDetailCallback extends JsonResponseCallback<JsonDealerDetail> {

    final DepreciateDetailsActivity activity;

    DealerDetailCallback(DepreciateDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonDealerDetail detail) {
        // Only a status of 2 with a data object fills the views; any other response leaves all
        // three views as they were.
        if (detail.getStatus() == 2 && detail.getData() != null) {
            // Each field is handled on its own: an empty or null value hides just its own view, so
            // the other views still show.
            if (!TextUtils.isEmpty(detail.getData().getDealerName())) {
                activity.dealerNameView.setText(detail.getData().getDealerName());
            } else {
                activity.dealerNameView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(detail.getData().getDealerFullName())) {
                activity.dealerCompanyView.setText(detail.getData().getDealerFullName());
            } else {
                activity.dealerCompanyView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(detail.getData().getDealerSaleAddr())) {
                activity.dealerAddressView.setText(detail.getData().getDealerSaleAddr());
            } else {
                activity.dealerAddressView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFinish() {
        // The flag is set in onFinish, so it is raised even when onSuccess changed nothing.
        activity.detailLoaded = true;
        // Both dealer callbacks call this after raising their own flag, so it runs once for each
        // finished request.
        activity.hideLoadingIfDone();
    }
}
