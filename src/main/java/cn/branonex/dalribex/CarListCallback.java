/*
 * Handles the car model list response. When the status is 2, it sorts and groups the models on
 * CarInfoActivity, then builds serialKey as the lowest and highest rounded minimum price. In
 * onFinish it sets carListLoaded and refreshes, like CarDetailCallback does for the detail.
 */
package cn.branonex.dalribex;

import http.JsonResponseCallback;
import cn.branonex.dalribex.model.JsonCarInfoList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


class CarListCallback extends JsonResponseCallback<JsonCarInfoList> {
    final CarInfoActivity activity;

    CarListCallback(CarInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonCarInfoList carInfoList) {
        if (carInfoList.getStatus() == 2) {
            List<JsonCarInfoList.CarInfoSubModel> cars = carInfoList.getData();
            if (cars != null) {
                List<Integer> prices = new ArrayList<Integer>();
                activity.sortCarList(cars);
                activity.groupCarsByYear(cars);

                for (int i = 0; i < cars.size(); i++) {
                    // Each minimum price is rounded to a whole number. For example, 8.6, 12.4 and
                    // 20.5 become 9, 12 and 21 and sort to a serialKey of "9-21"; a price of 0
                    // would become the lower bound.
                    prices.add(Math.round(cars.get(i).getMinPrice()));
                }

                Collections.sort(prices);
                // With an empty list, serialKey keeps its earlier value.
                if (!prices.isEmpty()) {
                    activity.serialKey = prices.get(0) + "-" + prices.get(prices.size() - 1);
                }
                // Runs after serialKey is set, so the lookup can use the new price range.
                activity.loadSameLevelCars();
            }
        }
    }

    @Override
    public void onFinish() {
        activity.carListLoaded = true;
        activity.refreshContent();
    }
}
