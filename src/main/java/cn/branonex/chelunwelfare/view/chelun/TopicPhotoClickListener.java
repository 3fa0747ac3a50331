/*
 * Opens ForumShowPhotoActivity on a thumbnail click, passing the topic's whole image list and the
 * tapped index as intent extras.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.ui.chelun.forum.ForumShowPhotoActivity;

import java.util.ArrayList;

class TopicPhotoClickListener implements View.OnClickListener {

    final TopicHeadView topicView;
    final ArrayList photoList;
    final int photoIndex;

    TopicPhotoClickListener(TopicHeadView topicView, ArrayList photoList, int photoIndex) {
        this.topicView = topicView;
        this.photoList = photoList;
        this.photoIndex = photoIndex;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), ForumShowPhotoActivity.class);
        // Items must be Parcelable for this extra; showImages supplies the ImageModel list it
        // built.
        intent.putParcelableArrayListExtra("tag_need_photo_model_list", photoList);
        intent.putExtra("tag_need_photo_current_index", photoIndex);
        v.getContext().startActivity(intent);
    }
}
