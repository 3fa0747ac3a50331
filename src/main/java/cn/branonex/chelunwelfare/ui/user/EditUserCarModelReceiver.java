/*
 * Takes the car model chosen elsewhere from a broadcast with action receiver_tag_car_model and
 * writes it into EditUserInfoActivity, both its carType field and the text of its car model view.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.branonex.chelunwelfare.model.chelun.BisCarCategory;

/**
 * Description: 车型广播接收器
 */
class EditUserCarModelReceiver extends BroadcastReceiver {

    final EditUserInfoActivity activity;

    EditUserCarModelReceiver(EditUserInfoActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("receiver_tag_car_model")) {
            BisCarCategory category = (BisCarCategory) intent.getSerializableExtra("tag_car_model");
            if (category != null) {
                // The category id must be a decimal integer string, or parseInt throws; id 0 is
                // shown as 准车主 instead of the category name.
                activity.carType = Integer.parseInt(category.getCategory_id());
                if (activity.carType == 0) {
                    activity.carModelView.setText("准车主");
                } else {
                    activity.carModelView.setText(category.getCategory_name());
                }
            }
        }
    }
}
