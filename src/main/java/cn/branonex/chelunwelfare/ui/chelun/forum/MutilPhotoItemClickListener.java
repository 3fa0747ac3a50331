/*
 * When an album row is tapped, copies the photos already selected into the shared pending list. It
 * then opens PhotoViewSelect with that album's paths and the incoming handle type, and waits for a
 * result under request code 103.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import app.util.ImageOptionsCache;

import java.util.ArrayList;

class MutilPhotoItemClickListener implements AdapterView.OnItemClickListener {
    final MutilPhotoSelectActivity activity;

    MutilPhotoItemClickListener(MutilPhotoSelectActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Cleared first so an earlier screen's picks cannot leak in; a null or empty
        // selectedPhotos leaves the list empty.
        ImageOptionsCache.pendingUrls.clear();
        if (!(this.activity.selectedPhotos == null || this.activity.selectedPhotos.size() == 0)) {
            ImageOptionsCache.pendingUrls.addAll(this.activity.selectedPhotos);
        }
        Intent intent = new Intent(this.activity.getBaseContext(), PhotoViewSelect.class);
        intent.putExtra("mutil_photo_handle_type", this.activity.getIntent().getIntExtra("mutil_photo_handle_type", 0));
        // The cast requires each album's path list to be an ArrayList.
        intent.putStringArrayListExtra("tag_list_url", (ArrayList) ((Pair) this.activity.albums.get(position)).second);
        this.activity.startActivityForResult(intent, 103);
    }
}
