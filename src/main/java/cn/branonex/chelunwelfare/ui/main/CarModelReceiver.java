/*
 * Receives a car model picked elsewhere as a broadcast and writes it into the owning
 * CarOwnerCertifyActivity: the category id goes into carTypeId and a label into carTypeView.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.branonex.chelunwelfare.model.chelun.BisCarCategory;

/*package */
class CarModelReceiver extends BroadcastReceiver {

    /**
     * Activity whose package-visible carTypeId field and carTypeView this receiver updates
     * directly.
     */
    final CarOwnerCertifyActivity activity;

    /*package */
    CarModelReceiver(CarOwnerCertifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("receiver_tag_car_model")) {
            BisCarCategory carModel = (BisCarCategory) intent.getSerializableExtra("tag_car_model");
            // A broadcast without a model extra leaves the activity unchanged.
            if (carModel != null) {
                activity.carTypeId = carModel.getCategory_id();
                // 车型id为"0"时显示 "准车主"
                if ("0".equals(activity.carTypeId)) {
                    activity.carTypeView.setText("准车主");
                } else {
                    activity.carTypeView.setText(carModel.getCategory_name());
                }
            }
        }
    }
}
