/*
 * Merges freshly fetched like data into the activity's photo list. On a result code of 1 with
 * non-null data, it copies each returned image's like count and liked flag onto the photo at the
 * same index. It then refreshes the count and like display and shows the like layout.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.ImageModel;
import cn.branonex.chelunwelfare.model.chelun.JsonImageListModel;

import java.util.List;

class ImageListLoadCallback extends http.JsonResponseCallback<JsonImageListModel> {

    final ForumShowPhotoActivity activity;

    ImageListLoadCallback(ForumShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonImageListModel imageResult) {
        if (imageResult.getCode() == 1) {
            if (imageResult.getData() != null) {
                List<ImageModel> imagesList = imageResult.getData();
                // Entries are paired by index, so the returned list must follow the order of
                // activity.photos and be no longer than it.
                for (int i=0;i<imagesList.size();i++) {
                    ImageModel model = this.activity.photos.get(i);
                    ImageModel imageModelNew  = imagesList.get(i);
                    model.setAdmires(imageModelNew.getAdmires());
                    model.setIs_admire(imageModelNew.getIs_admire());
                }
                this.activity.updateCountAndZan();
                this.activity.zanLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
