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

    ShowImageClickListener(ShowGridImgView gridView, String str, String str2) {
        this.gridView = gridView;
        this.url = str;
        this.thumbUrl = str2;
    }

    @Override
    public void onClick(View paramView) {
        if (!TextUtils.isEmpty(this.url)) {
            ArrayList localArrayList = new ArrayList();
            ImageModel localImageModel = new ImageModel();
            localImageModel.setUrl(this.url);
            localImageModel.setThumb(this.thumbUrl);
            localArrayList.add(localImageModel);
            // The extra keys and handle type 2 must match what ForumShowPhotoActivity reads.
            Intent localIntent = new Intent(paramView.getContext(), ForumShowPhotoActivity.class);
            localIntent.putParcelableArrayListExtra("tag_need_photo_model_list", localArrayList);
            localIntent.putExtra("tag_need_handle_type", 2);
            paramView.getContext().startActivity(localIntent);
        }
    }
}
