/*
 * Records where a finished avatar image load is cached. When loading completes, it looks up the
 * image URI in the image loader's disk cache and stores that file's absolute path on the activity.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

class AvatarImageLoadListener extends SimpleImageLoadingListener {

    final FillUserInfoActivity activity;

    AvatarImageLoadListener(FillUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Remember where the loaded avatar is cached on disk
        File bmpFile = ImageLoader.getInstance().getDiskCache().get(imageUri);
        // This path replaces any avatarPath set earlier on the activity.
        activity.avatarPath = bmpFile.getAbsolutePath();
    }
}
