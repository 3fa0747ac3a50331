/*
 * Handles a car pick list response by replacing the contents of MainActivity.cars and telling the
 * adapter to redraw.
 */
package cn.branonex.chelunwelfare.ui.buycar.dalribex;

import http.JsonResponseCallback;
import cn.branonex.dalribex.model.CarTypeSubModel;
import cn.branonex.dalribex.model.JsonPickCarListModel;

import java.util.List;

class CarListCallback extends JsonResponseCallback<JsonPickCarListModel> {
    final MainActivity activity;

    CarListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final JsonPickCarListModel response) {
        List<CarTypeSubModel> list = response.getList();
        // The list is cleared and refilled in place rather than replaced, because CarListAdapter
        // reads this exact list object.
        activity.cars.clear();
        activity.cars.addAll(list);
        // The call to notifyDataSetChanged is needed because the adapter caches nothing and would
        // otherwise show stale rows.
        activity.carAdapter.notifyDataSetChanged();
    }
}
