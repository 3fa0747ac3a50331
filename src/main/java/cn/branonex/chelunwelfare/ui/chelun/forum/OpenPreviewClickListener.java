/*
 * Click handler that opens PhotoReViewActivity at a fixed index over the pending photos and waits
 * for a result under request code 101.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Intent;
import android.view.View;

import app.util.ImageOptionsCache;

import java.util.ArrayList;

class OpenPreviewClickListener implements View.OnClickListener {
    final PhotoViewSelect activity;
    final int index;

    OpenPreviewClickListener(PhotoViewSelect activity, int i) {
        this.activity = activity;
        this.index = i;
    }

    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), PhotoReViewActivity.class);
        intent.putExtra("tag_need_photo_current_index", this.index);
        // new ArrayList copies the shared list, so the preview gets the selection as it is at
        // click time.
        intent.putExtra("tag_need_photo_model_list", new ArrayList(ImageOptionsCache.pendingUrls));
        this.activity.startActivityForResult(intent, 101);
    }
}
