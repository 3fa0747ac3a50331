/*
 * Receives the "receiver_tag_car_model" broadcast carrying a chosen BisCarCategory. It stores the
 * category id as an int under "cartype" in params and shows the category name in carTypeView, or
 * the fixed text 准车主 when the id is 0.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.branonex.chelunwelfare.model.chelun.BisCarCategory;

class CarModelReceiver extends BroadcastReceiver {

    final FillUserInfoActivity activity;

    CarModelReceiver(FillUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("receiver_tag_car_model")) {
            BisCarCategory category = (BisCarCategory) intent.getSerializableExtra("tag_car_model");
            if (null != category) {
                // parseInt throws NumberFormatException if the category id is not a plain integer;
                // for example, "12" gives 12.
                int cartype = Integer.parseInt(category.getCategory_id());
                activity.params.put("cartype", cartype);
                if (cartype == 0) {
                    activity.carTypeView.setText("准车主");
                } else {
                    activity.carTypeView.setText(category.getCategory_name());
                }
            }
        }
    }
}
