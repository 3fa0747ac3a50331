/*
 * Reads the image group response and shows the gallery entry only when a group with id "12"
 * exists. It shows the photo count and sets the click that opens the gallery.
 */
package cn.branonex.dalribex;

import android.view.View;

import http.JsonResponseCallback;

import cn.branonex.dalribex.model.ImgGroupModel;
import cn.branonex.dalribex.model.YicheCarImgGroupModel;

import java.util.List;


class CarImgGroupCallback extends JsonResponseCallback<YicheCarImgGroupModel> {
    final CarInfoActivity activity;

    CarImgGroupCallback(CarInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(YicheCarImgGroupModel model) {
        List<ImgGroupModel> groups = model.getSerialgroup();
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                // The search stops at the first matching group; if none matches, the layout's
                // visibility is left as it was.
                if ("12".equals(groups.get(i).getId())) {
                    activity.imgDescLayout.setVisibility(View.VISIBLE);
                    // The count is shown with the suffix "张", so a count of 36 reads "36张".
                    activity.imagesCountText.setText(groups.get(i).getCount() + "张");
                    activity.imgLayout.setOnClickListener(new CarImgClickListener(this));
                    break;
                }
            }
        } else {
            // Only a null group list hides the layout; an empty list leaves it unchanged.
            activity.imgDescLayout.setVisibility(View.GONE);
        }
    }
}
