/*
 * Tap handler for a zoomable photo page that closes the preview activity owning the pager adapter
 * on any tap, whatever the coordinates.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class TapFinishListener implements PhotoViewAttacher.OnViewTapListener {
    final PhotoReViewActivity.PhotoPagerAdapter outer;

    TapFinishListener(PhotoReViewActivity.PhotoPagerAdapter pagerAdapter) {
        this.outer = pagerAdapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        this.outer.activity.finish();
    }
}
