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
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        Intent localIntent = new Intent(paramView.getContext(), PhotoReViewActivity.class);
        // The photo list is copied, so the intent carries a snapshot rather than the adapter's own
        // list.
        ArrayList localArrayList = new ArrayList(this.photoView.photoAdapter.getItems());
        localIntent.putExtra("tag_need_photo_model_list", localArrayList);
        localIntent.putExtra("tag_need_photo_current_index", paramInt);
        // The result comes back with request code 104 to the host's onActivityResult. The support
        // Fragment is checked before Activity.
        if ((this.photoView.host instanceof Fragment))
            ((Fragment) this.photoView.host).startActivityForResult(localIntent, 104);
        else if ((this.photoView.host instanceof Activity)) {
            ((Activity) this.photoView.host).startActivityForResult(localIntent, 104);
        } else {
            // A host of any other type starts nothing; only a stack trace is logged.
            try {
                throw new Exception("传入参数错误");
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }
}
