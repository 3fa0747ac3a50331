/*
 * Shows a downloaded GIF in one page of the photo pager. Once the loader reports the file is
 * ready, it hides the page's progress bar and tip text, then plays the file as an animated
 * drawable.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import app.common.Logger;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import loader.ImageLoadingListener;

class GifLoadCallback extends ImageLoadingListener {

    final ForumShowPhotoActivity.PhotoPagerAdapter holder;
    final ProgressBar progressBar;
    final TextView tipView;
    final GifImageView gifView;

    GifLoadCallback(ForumShowPhotoActivity.PhotoPagerAdapter adapter, ProgressBar bar, TextView message,
            GifImageView gify) {
        this.holder = adapter;
        this.progressBar = bar;
        this.tipView = message;
        this.gifView = gify;
    }

    @Override
    public void onLoadingComplete(String imageUri, File file) {
        try {
            Logger.debug("net gif");
            // The tip view is hidden together with the progress bar, and only when the bar exists.
            if (GifLoadCallback.this.progressBar != null) {
                GifLoadCallback.this.progressBar.setVisibility(View.GONE);
                GifLoadCallback.this.tipView.setVisibility(View.GONE);
            }
            // A null file or a missing view skips decoding and leaves the view as it was.
            if (file != null && GifLoadCallback.this.gifView != null) {
                GifDrawable gifFromFile = new GifDrawable(file);
                GifLoadCallback.this.gifView.setImageDrawable(gifFromFile);
            }
        } catch (IOException e) {
            Logger.error(e);
        }
    }
}
