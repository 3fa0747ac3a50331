/*
 * A single tap on the photo closes the viewer, which is reached through the pager adapter's
 * activity field.
 */
package cn.branonex.dalribex;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
    final YicheShowPhotoActivity.PhotoPagerAdapter activity;

    PhotoTapListener(YicheShowPhotoActivity.PhotoPagerAdapter activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        this.activity.activity.finish();
    }
}
