/*
 * Opens YicheImgsActivity for the current car, passing serial, car, image, price and level details
 * read from the activity held by the owning callback.
 */
package cn.branonex.dalribex;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * 点击打开车款图片
 */
class ImgGroupClickListener implements View.OnClickListener {
    final ImgGroupCallback owner;

    ImgGroupClickListener(ImgGroupCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Without a car model or a non-empty car id, the click does nothing.
        if (owner.activity.carModel != null && !TextUtils.isEmpty(owner.activity.carId)) {
            Intent intent = new Intent(owner.activity, YicheImgsActivity.class);
            // Concatenating with "" turns serialId into a string extra, whatever its type.
            intent.putExtra("extra_serialid", "" + owner.activity.serialId);
            intent.putExtra("extra_serialname", owner.activity.serialName);
            intent.putExtra("extra_carid", owner.activity.carId);
            intent.putExtra("extra_carname", owner.activity.carModel.getCar_Name());
            // Each "{0}" in the image URL is replaced by "3", so "car_{0}.jpg" becomes
            // "car_3.jpg".
            intent.putExtra("extra_carimg", owner.activity.carImageUrl.replace("{0}", "3"));
            intent.putExtra("extra_car_price", owner.activity.carModel.getAveragePrice());
            intent.putExtra("extra_car_l", owner.activity.carLevel);
            owner.activity.startActivity(intent);
        }
    }
}
