/*
 * Broadcast receiver for the profile editor. It takes a chosen car category from the
 * receiver_tag_car_model broadcast and stores its numeric id under carType in the activity's
 * shared profileState. It then shows either a fixed label for id 0 or the category's own name.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.branonex.chelunwelfare.model.chelun.BisCarCategory;

class CarModelReceiver extends BroadcastReceiver {

    final EditProfileActivity activity;

    CarModelReceiver(EditProfileActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("receiver_tag_car_model")) {
            BisCarCategory carModel = (BisCarCategory) intent.getSerializableExtra("tag_car_model");
            if (carModel != null) {
                // Integer.parseInt throws NumberFormatException when the id is not a decimal
                // integer string; for example, "12" stores 12.
                int modelType = Integer.parseInt(carModel.getCategory_id());
                activity.profileState.put("carType", modelType);
                // Id 0 gets the fixed label instead of the category name, while its value 0 is
                // still stored.
                if (modelType == 0) {
                    activity.carTypeView.setText("准车主");
                } else {
                    activity.carTypeView.setText(carModel.getCategory_name());
                }
            }

        }
    }
}
