/*
 * Puts a bitmap into its target image view once the universal image loader finishes. It sets the
 * view stored at construction, not the view the loader passes in.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadCallback extends SimpleImageLoadingListener {

    final ForumShowPhotoActivity.PhotoPagerAdapter holder;
    final ImageView imageView;

    ImageLoadCallback(ForumShowPhotoActivity.PhotoPagerAdapter adapter, ImageView view) {
        this.holder = adapter;
        this.imageView = view;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.imageView.setImageBitmap(loadedImage);
    }
}
