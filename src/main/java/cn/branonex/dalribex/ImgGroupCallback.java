/*
 * Looks through a car's image groups for the one with id "12". When it is found, the image area
 * shows that group's picture count and opens the picture screen through ImgGroupClickListener.
 */
package cn.branonex.dalribex;

import android.view.View;

import http.JsonResponseCallback;

import cn.branonex.dalribex.model.ImgGroupModel;
import cn.branonex.dalribex.model.YicheCarImgGroupModel;

import java.util.List;

/**
 * 车型相关图片数量回调
 */
class ImgGroupCallback extends JsonResponseCallback<YicheCarImgGroupModel> {

    final CarSealerListActivity activity;

    ImgGroupCallback(CarSealerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(YicheCarImgGroupModel response) {
        List<ImgGroupModel> imgGroupModels = response.getSerialgroup();
        if (imgGroupModels != null) {
            for (int i = 0; i < imgGroupModels.size(); i++) {
                // The loop stops at the first match; if none matches, imgDescLayout keeps whatever
                // visibility it had.
                if ("12".equals(imgGroupModels.get(i).getId())) {
                    activity.imgDescLayout.setVisibility(View.VISIBLE);
                    // A count of 8 is shown as "8张".
                    activity.imagesCountText.setText(imgGroupModels.get(i).getCount() + "张");
                    activity.imgLayout.setOnClickListener(new ImgGroupClickListener(this));
                    break;
                }
            }
        } else {
            // Only a null group list hides the layout; an empty list leaves it unchanged.
            activity.imgDescLayout.setVisibility(View.GONE);
        }
    }
}
