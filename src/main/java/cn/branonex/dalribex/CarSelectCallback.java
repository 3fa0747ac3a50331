/*
 * Handles the ask-price action for a car model row. It opens AskFloorPriceActivity with the
 * model's id, name and year, together with series data from the loaded detail.
 */
package cn.branonex.dalribex;

import android.content.Intent;

import app.dalribex.view.CarInfoAdapter;

import cn.branonex.dalribex.model.JsonCarInfoList;


class CarSelectCallback implements CarInfoAdapter.CarInfoListener {
    final CarInfoActivity activity;

    CarSelectCallback(CarInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAsk(JsonCarInfoList.CarInfoSubModel model) {
        // Does nothing until the series detail has loaded, since the series name and level come
        // from carDetail.
        if (activity.carDetail != null) {
            // The model's own image is used unless the series has a cover photo, which then takes
            // precedence with its "{0}" filled by "4".
            String imgUrl = model.getCarImg();
            if (activity.carDetail.getCoverPhoto() != null) {
                imgUrl = activity.carDetail.getCoverPhoto().replace("{0}", "4");
            }

            Intent intent = new Intent(activity, AskFloorPriceActivity.class);
            // Type 1000 is also sent by TryDriveClickListener; that request adds an order type of
            // 2, and this one sends none.
            intent.putExtra("extra_type", 1000);
            intent.putExtra("extra_carid", model.getCar_ID());
            intent.putExtra("extra_carname", model.getCar_Name());
            intent.putExtra("extra_carimg", imgUrl);
            intent.putExtra("extra_serialid", String.valueOf(activity.serialId));
            intent.putExtra("extra_serialname", activity.carDetail.getAliasName());
            intent.putExtra("extra_car_year_type", model.getCar_YearType());
            intent.putExtra("extra_car_price", activity.serialKey);
            intent.putExtra("extra_car_l", activity.carDetail.getLevel());
            activity.startActivity(intent);
        }
    }
}
