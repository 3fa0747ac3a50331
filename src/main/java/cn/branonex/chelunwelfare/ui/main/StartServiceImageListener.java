/*
 * Image-loading callback for StartServiceActivity that takes a loaded bitmap, scales it to the
 * screen width and shows it in the stored ImageView.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.common.CommonUtils;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class StartServiceImageListener extends SimpleImageLoadingListener {

    final StartServiceActivity activity;
    final ImageView imageView;

    StartServiceImageListener(StartServiceActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap leaves the image view as it was; the stored view is used rather than the
        // view argument.
        if (null != loadedImage) {
            imageView.setImageBitmap(CommonUtils.scaleBitmapToScreenWidth(activity, loadedImage));
        }
    }
}
