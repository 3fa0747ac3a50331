/*
 * Sends a test-drive request for the selected model. It opens AskFloorPriceActivity with the car
 * and series data, and an order type of 2 marks the request as a test drive.
 */
package cn.branonex.dalribex;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class TryDriveClickListener implements View.OnClickListener {
    final CarInfoActivity activity;

    TryDriveClickListener(CarInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both a selected model and the loaded series detail are needed, because the extras read
        // from each.
        if (activity.selectedCarModel == null || activity.carDetail == null) {
            return;
        }
        MobclickAgent.onEvent(activity.context, "car_info_try_drive");

        Intent intent = new Intent(activity, AskFloorPriceActivity.class);
        intent.putExtra("extra_type", 1000);
        intent.putExtra("extra_carid", activity.carId);
        intent.putExtra("extra_carname", activity.carName);
        // The picture URL's "{0}" placeholder is filled with "3", the same as in the gallery
        // intent.
        intent.putExtra("extra_carimg", activity.carDetail.getPicture().replace("{0}", "3"));
        intent.putExtra("extra_serialid", activity.serialId + "");
        intent.putExtra("extra_serialname", activity.carDetail.getAliasName());
        intent.putExtra("extra_car_year_type", activity.selectedCarModel.getCar_YearType());
        // Order type 2 sets this request apart from the ask-price request in CarSelectCallback,
        // which shares type 1000.
        intent.putExtra("extra_order_type", 2);
        intent.putExtra("extra_car_price", activity.serialKey);
        intent.putExtra("extra_car_l", activity.carDetail.getLevel());
        activity.startActivity(intent);
    }
}
