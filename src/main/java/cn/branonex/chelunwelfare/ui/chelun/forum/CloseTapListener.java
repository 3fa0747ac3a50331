/*
 * Closes the photo viewer on a tap on a PhotoView image. The tap coordinates are ignored, and the
 * activity is finished through the pager adapter's outer reference.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class CloseTapListener implements PhotoViewAttacher.OnViewTapListener {

    final ForumShowPhotoActivity.PhotoPagerAdapter holder;

    CloseTapListener(ForumShowPhotoActivity.PhotoPagerAdapter adapter) {
        this.holder = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        this.holder.outer.finish();
    }
}
