package cn.branonex.chelunwelfare.view.chelun;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import cn.branonex.chelunwelfare.ui.chelun.forum.PhotoReViewActivity;

import java.util.ArrayList;

/**
 * Opens a preview of all current photos at the tapped position.
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final TakePhotoView photoView;

    PhotoItemClickListener(TakePhotoView takePhotoView) {
        this.photoView = takePhotoView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(view.getContext(), PhotoReViewActivity.class);
        // The photo list is copied, so the intent carries a snapshot rather than the adapter's own
        // list.
        ArrayList photos = new ArrayList(this.photoView.photoAdapter.getItems());
        intent.putExtra("tag_need_photo_model_list", photos);
        intent.putExtra("tag_need_photo_current_index", position);
        // The result comes back with request code 104 to the host's onActivityResult. The support
        // Fragment is checked before Activity.
        if ((this.photoView.host instanceof Fragment))
            ((Fragment) this.photoView.host).startActivityForResult(intent, 104);
        else if ((this.photoView.host instanceof Activity)) {
            ((Activity) this.photoView.host).startActivityForResult(intent, 104);
        } else {
            // A host of any other type starts nothing; only a stack trace is logged.
            try {
                throw new Exception("传入参数错误");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
