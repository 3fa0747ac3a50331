/*
 * Shows the photo viewer's loading indicator while an image loader request runs. It hides the
 * indicator again when the load completes, fails or is cancelled, so the indicator goes away
 * however the request ends.
 */
package cn.branonex.dalribex;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PhotoLoadingListener extends SimpleImageLoadingListener {
    /**
     * This field holds the pager adapter, and the adapter's activity field reaches the viewer's
     * loadingView.
     */
    final YicheShowPhotoActivity.PhotoPagerAdapter activity;

    PhotoLoadingListener(YicheShowPhotoActivity.PhotoPagerAdapter activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.activity.loadingView.setVisibility(View.GONE);
    }
}
