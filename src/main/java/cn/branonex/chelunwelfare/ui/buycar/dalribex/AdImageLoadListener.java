/*
 * Puts the downloaded top-banner bitmap into MainActivity's ad image view after scaling it to the
 * screen width, as the image loader callback for MainActivity.showAds.
 */
package cn.branonex.chelunwelfare.ui.buycar.dalribex;

import android.graphics.Bitmap;
import android.view.View;

import app.common.CommonUtils;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AdImageLoadListener extends SimpleImageLoadingListener {
    final MainActivity activity;

    AdImageLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap leaves the view as it was; showAds has already made it visible.
        if (loadedImage != null) {
            // Scaling to screen width makes the banner fill the row whatever the source size.
            Bitmap bitmap = CommonUtils.scaleBitmapToScreenWidth(activity.adImageView.getContext(), loadedImage);
            activity.adImageView.setImageBitmap(bitmap);
        }
    }
}
