/*
 * When a car row's ask action fires, returns that car's ID, reference price and name to the caller
 * as an OK result, then closes the screen.
 */
package cn.branonex.dalribex;

import android.app.Activity;
import android.content.Intent;

import app.dalribex.view.CarInfoAdapter;

import cn.branonex.dalribex.model.JsonCarInfoList;

class CarSelectedListener implements CarInfoAdapter.CarInfoListener {
    final ApplySelectCarActivity activity;

    CarSelectedListener(ApplySelectCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAsk(JsonCarInfoList.CarInfoSubModel model) {
        Intent intent = new Intent();
        intent.putExtra("extra_car_id", model.getCar_ID());
        intent.putExtra("extra_car_price", model.getCarReferPrice());
        intent.putExtra("extra_car_name", model.getCar_Name());
        // setResult is called before finish, so the caller receives these extras.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
