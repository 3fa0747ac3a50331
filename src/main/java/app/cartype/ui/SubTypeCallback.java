/*
 * Handles the sub-model request started in loadSubTypes. On success it replaces the drawer list,
 * it picks between the empty-list and network alerts, and it toggles the loading spinner it shares
 * with BrandCallback.
 */
package app.cartype.ui;

import http.JsonResponseCallback;
import cn.branonex.dalribex.R;

import android.view.View;

import cn.branonex.dalribex.model.CarTypeSubModel;
import cn.branonex.dalribex.model.JsonCarTypeSubModel;

import java.util.List;

import org.apache.http.Header;


class SubTypeCallback extends JsonResponseCallback<JsonCarTypeSubModel> {
    final CarTypePopup popup;

    SubTypeCallback(CarTypePopup carTypePopup) {
        this.popup = carTypePopup;
    }

    @Override
    public void onSuccess(JsonCarTypeSubModel m) {
        // Status 2 marks usable data; a null list leaves whatever is shown, possibly stale cache,
        // untouched.
        if (2 == m.getStatus()) {
            List<CarTypeSubModel> data = m.getData();
            if (data != null) {
                popup.subTypeAdapter.clear();
                popup.subTypeAdapter.setData(data);
                popup.subTypeAdapter.notifyDataSetChanged();
                if (popup.subTypeAdapter.getCount() > 0) {
                    // Scrolls back to the top so a list from a previous brand doesn't leave the
                    // drawer partway down.
                    popup.subListView.setSelection(0);
                }
                if (popup.subTypeAdapter.getCount() == 0) {
                    popup.subAlertView.showAlert("暂无报价车型", R.drawable.alert_history_dalribex);
                } else {
                    popup.subAlertView.hide();
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
        // On failure, a list already filled from stale cache stays visible; only an empty list
        // gets the network alert.
        if (popup.subTypeAdapter.getCount() == 0) {
            popup.subAlertView.showAlert("网络异常", R.drawable.alert_wifi_dalribex);
        } else {
            popup.subAlertView.hide();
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
