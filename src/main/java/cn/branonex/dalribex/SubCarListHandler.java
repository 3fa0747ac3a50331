/*
 * Loads the cars of a series and passes them to showCarsByYear when the status is 2 and data is
 * present. On failure it shows the network alert only if nothing is listed yet. onFinish hides the
 * loading view.
 */
package cn.branonex.dalribex;

import android.view.View;

import http.JsonResponseCallback;

import cn.branonex.dalribex.model.JsonCarInfoList;

import java.util.List;

import org.apache.http.Header;

class SubCarListHandler extends JsonResponseCallback<JsonCarInfoList> {
    final SubCarListActivity activity;

    SubCarListHandler(SubCarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonCarInfoList carInfoList) {
        if (carInfoList.getStatus() == 2) {
            List<JsonCarInfoList.CarInfoSubModel> data = carInfoList.getData();
            if (data != null) {
                activity.showCarsByYear(data);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Cars already grouped by year stay visible after a failed load, with no alert covering
        // them.
        if (activity.carsByYear.size() == 0) {
            activity.alertView.showAlert("网络异常", R.drawable.alert_wifi_dalribex);
        }
    }

    @Override
    public void onFinish() {
        activity.loadingView.setVisibility(View.GONE);
    }
}
