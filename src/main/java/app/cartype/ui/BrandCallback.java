/*
 * Handles the response to the full brand-list request started in CarTypePopup.loadCarTypes. It
 * feeds a successful result into the popup's brand sections and drives the shared loading spinner
 * and the brand alert.
 */
package app.cartype.ui;

import http.JsonResponseCallback;
import cn.branonex.dalribex.R;

import android.view.View;

import cn.branonex.dalribex.model.JsonCarTypeModel;

import org.apache.http.Header;


class BrandCallback extends JsonResponseCallback<JsonCarTypeModel> {
    final CarTypePopup popup;

    BrandCallback(CarTypePopup carTypePopup) {
        this.popup = carTypePopup;
    }

    @Override
    public void onSuccess(JsonCarTypeModel ct) {
        // Only status 2 counts as usable data; any other status leaves the list unchanged.
        if (2 == ct.getStatus()) {
            popup.buildBrandSections(ct);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
        // The network alert appears only when the list is empty, with not even cached brands in
        // it.
        if (popup.brandAdapter.getCount() == 0) {
            popup.brandAlertView.showAlert("网络异常", R.drawable.alert_wifi_dalribex);
        } else {
            popup.brandAlertView.hide();
        }
    }

    @Override
    public void onStart() {
        popup.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        popup.loadingView.setVisibility(View.GONE);
    }
}
