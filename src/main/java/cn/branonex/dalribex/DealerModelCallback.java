/*
 * Shows the sale period and car list from a dealer response and hides the list button when the
 * response holds no cars. It raises dealerLoaded when the request ends, whatever the outcome.
 */
package cn.branonex.dalribex;

import android.view.View;

import http.JsonResponseCallback;

import cn.branonex.dalribex.model.YiCheDealerModle;

import java.text.SimpleDateFormat;
import java.util.List;

class DealerModelCallback extends JsonResponseCallback<YiCheDealerModle> {

    final DepreciateDetailsActivity activity;

    DealerModelCallback(DepreciateDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(YiCheDealerModle response) {
        List<YiCheDealerModle.YiCheCarModel> datas = response.getDatas();
        if (datas != null && !datas.isEmpty() && datas.size() > 0) {
            SimpleDateFormat date = new SimpleDateFormat("dd-MM-yyyy");
            // Only the first car's start and end dates make up the period shown.
            String startTime = datas.get(0).getStartDateTime();
            // Splitting on "T" keeps the text before the first T, so a value shaped DATE + "T" +
            // TIME shows just DATE; a value without a T is shown whole.
            String[] startTimes = startTime.split("T");
            String endTime = datas.get(0).getEndDateTime();
            String[] endTimes = endTime.split("T");
            activity.saleTimeView.setText(startTimes[0] + "日 - " + endTimes[0] + "日");
            activity.descView.setText("暂无");

            if (datas == null || datas.isEmpty()) {
                activity.showListButton.setVisibility(View.GONE);
            } else {
                // The adapter receives the full list together with the activity's car model, city
                // id, city name and serial id.
                activity.carAdapter.setData(datas, activity.carModel, activity.cityId, activity.cityName, activity.carModel.getSerialID());
                activity.carAdapter.notifyDataSetChanged();
            }
        } else {
            activity.showListButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish() {
        // Set in onFinish, so it is raised whether or not onSuccess filled anything.
        activity.dealerLoaded = true;
        activity.hideLoadingIfDone();
    }
}
