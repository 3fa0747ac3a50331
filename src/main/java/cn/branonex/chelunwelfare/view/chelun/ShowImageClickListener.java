package cn.branonex.chelunwelfare.view.chelun;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.ImageModel;
import cn.branonex.chelunwelfare.ui.chelun.forum.ForumShowPhotoActivity;

import java.util.ArrayList;

/**
 * Opens one image full screen in ForumShowPhotoActivity. An empty or null url makes the click do
 * nothing; thumbUrl may be null.
 */
class ShowImageClickListener implements View.OnClickListener {

    final String url;
    final String thumbUrl;
    final ShowGridImgView gridView;

    ShowImageClickListener(ShowGridImgView gridView, String imageUrl, String thumbnailUrl) {
        this.gridView = gridView;
        this.url = imageUrl;
        this.thumbUrl = thumbnailUrl;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(this.url)) {
            ArrayList images = new ArrayList();
            ImageModel imageModel = new ImageModel();
            imageModel.setUrl(this.url);
            imageModel.setThumb(this.thumbUrl);
            images.add(imageModel);
            // The extra keys and handle type 2 must match what ForumShowPhotoActivity reads.
            Intent intent = new Intent(view.getContext(), ForumShowPhotoActivity.class);
            intent.putParcelableArrayListExtra("tag_need_photo_model_list", images);
            intent.putExtra("tag_need_handle_type", 2);
            view.getContext().startActivity(intent);
        }
    }
}
