/*
 * Deletes one photo from the grid on tap. It drops the path, refreshes the list, and recycles and
 * removes the bitmap at the same index when one exists. It then reports the new count and the
 * position to the photo view's change listener.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.graphics.Bitmap;
import android.view.View;

class PhotoRemoveClickListener implements View.OnClickListener {
    final PhotoGridAdapter adapter;
    final int position;

    PhotoRemoveClickListener(PhotoGridAdapter photoGridAdapter, int i) {
        adapter = photoGridAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        String path = adapter.getItems().get(position);
        adapter.getItems().remove(path);
        adapter.notifyDataSetChanged();
        // The range check keeps bitmaps.get from throwing when there is no bitmap at this index.
        if (position >= 0 && position <= adapter.bitmaps.size() - 1) {
            Bitmap bitmap = adapter.bitmaps.get(position);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            adapter.bitmaps.remove(position);
        }
        if (adapter.takePhotoView.getChangeListener() != null) {
            // After removing one of three photos at position 1, the listener receives a count of 2
            // and position 1.
            adapter.takePhotoView.getChangeListener().onPhotoRemoved(adapter.getItems().size(), position);
        }
    }
}
