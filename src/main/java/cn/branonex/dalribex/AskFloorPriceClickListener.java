/*
 * On click, copies the photo viewer's car details into extras and starts the floor-price request
 * screen with extra_type 1002. It then finishes the photo viewer, so pressing back on the
 * floor-price screen skips it.
 */
package cn.branonex.dalribex;

import android.content.Intent;
import android.view.View;

class AskFloorPriceClickListener implements View.OnClickListener {
    final YicheShowPhotoActivity activity;

    AskFloorPriceClickListener(YicheShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AskFloorPriceActivity.class);
        intent.putExtra("extra_type", 1002);
        intent.putExtra("extra_serialid", activity.serialId);
        intent.putExtra("extra_serialname", activity.serialName);
        intent.putExtra("extra_carname", activity.carName);
        intent.putExtra("extra_carimg", activity.carImg);
        intent.putExtra("extra_carid", activity.carId);
        intent.putExtra("extra_car_price", activity.carPrice);
        intent.putExtra("extra_car_l", activity.carL);
        activity.startActivity(intent);
        // finish runs after startActivity, so the new screen is already launched when this one
        // closes.
        activity.finish();
    }
}
