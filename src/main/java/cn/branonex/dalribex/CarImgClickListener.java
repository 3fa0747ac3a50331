/*
 * Opens the photo gallery screen for the current car. The intent carries the series, car and
 * price-range details that CarInfoActivity has loaded.
 */
package cn.branonex.dalribex;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class CarImgClickListener implements View.OnClickListener {
    final CarImgGroupCallback callback;

    CarImgClickListener(CarImgGroupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // A click before the detail has loaded, or with no car id, is ignored; the extras below
        // read from carDetail.
        if (callback.activity.carDetail == null || TextUtils.isEmpty(callback.activity.carId)) {
            return;
        }

        Intent intent = new Intent(callback.activity, YicheImgsActivity.class);
        // Appending "" turns serialId into a String extra.
        intent.putExtra("extra_serialid", callback.activity.serialId + "");
        intent.putExtra("extra_serialname", callback.activity.carDetail.getAliasName());
        intent.putExtra("extra_carid", callback.activity.carId);
        intent.putExtra("extra_carname", callback.activity.carName);
        // The picture URL's "{0}" placeholder is filled with "3".
        intent.putExtra("extra_carimg", callback.activity.carDetail.getPicture().replace("{0}", "3"));
        // serialKey holds the "min-max" price range built by CarListCallback.
        intent.putExtra("extra_car_price", callback.activity.serialKey);
        intent.putExtra("extra_car_l", callback.activity.carDetail.getLevel());

        callback.activity.startActivity(intent);
    }
}
