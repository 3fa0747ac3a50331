/*
 * Opens the full-screen photo viewer at the tapped grid position. It passes the car details and a
 * copy of every loaded photo model, so the viewer can page through them.
 */
package cn.branonex.dalribex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class ImgItemClickListener implements AdapterView.OnItemClickListener {
    final YicheImgsActivity activity;

    ImgItemClickListener(YicheImgsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, YicheShowPhotoActivity.class);
        intent.putExtra("extra_serialid", activity.serialId);
        intent.putExtra("extra_serialname", activity.serialName);
        intent.putExtra("extra_carname", activity.carName);
        intent.putExtra("extra_carimg", activity.carImg);
        intent.putExtra("extra_carid", activity.carId);
        intent.putExtra("extra_car_price", activity.carPrice);
        intent.putExtra("extra_car_l", activity.carLevel);
        // Wraps the items in a new ArrayList because this extra takes an ArrayList, and each item
        // must be Parcelable.
        intent.putParcelableArrayListExtra("extra_need_photo_model_list", new ArrayList<>(activity.imageAdapter.getItems()));
        // The viewer starts at this index in the list above.
        intent.putExtra("extra_need_photo_current_index", position);
        activity.startActivity(intent);
    }
}
