/*
 * Handles the car list for one series. With status 2 and data present, it sorts the cars, builds
 * the year tabs and sets groupName to the range of rounded minimum prices. onFinish marks the data
 * as loaded and refreshes the list.
 */
package cn.branonex.dalribex;

import http.JsonResponseCallback;
import cn.branonex.dalribex.model.JsonCarInfoList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SelectCarListHandler extends JsonResponseCallback<JsonCarInfoList> {
    final ApplySelectCarActivity activity;

    SelectCarListHandler(ApplySelectCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonCarInfoList carInfoList) {
        if (carInfoList.getStatus() == 2) {
            List<JsonCarInfoList.CarInfoSubModel> data = carInfoList.getData();
            if (data != null) {
                List<Integer> prices = new ArrayList<Integer>();
                activity.sortCars(data);
                activity.buildYearTabs(data);
                for (int i = 0; i < data.size(); i++) {
                    prices.add(Math.round(data.get(i).getMinPrice()));
                }
                Collections.sort(prices);
                if (!prices.isEmpty()) {
                    // For rounded prices 8, 12 and 15 this gives "8-15". Zero prices are included,
                    // so an unpriced car makes the range start at 0.
                    activity.groupName = prices.get(0) + "-" + prices.get(prices.size() - 1);
                }
            }
        }
    }

    @Override
    public void onFinish() {
        activity.dataLoaded = true;
        activity.updateCarList();
    }
}
