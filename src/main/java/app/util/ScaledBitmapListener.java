/*
 * Resizes an ImageView to a fixed height with the loaded bitmap's aspect ratio. It then shows the
 * bitmap either unchanged or as a faded greyscale copy.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ScaledBitmapListener extends SimpleImageLoadingListener {
    final float targetHeight;
    final ImageView imageView;
    /**
     * True shows the bitmap untouched; false draws the grey, translucent copy.
     */
    final boolean showOriginal;
    final ImageBinder.SizeCallback listener;

    ScaledBitmapListener(float targetHeight, ImageView imageView, boolean showOriginal, ImageBinder.SizeCallback listener) {
        this.targetHeight = targetHeight;
        this.imageView = imageView;
        this.showOriginal = showOriginal;
        this.listener = listener;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            // Width follows the aspect ratio: a 400x200 bitmap at targetHeight 100 gives
            // 400/200*100 = 200, and the height is the target truncated to an int.
            int width = (int) (loadedImage.getWidth() / (loadedImage.getHeight() * 1f) * targetHeight);
            ViewGroup.LayoutParams p = imageView
                    .getLayoutParams();
            p.width = width;
            p.height = (int) (targetHeight);
            imageView.setLayoutParams(p);
            if (showOriginal) {
                imageView.setImageBitmap(loadedImage);
            } else {
                // 灰度、半透明显示
                Bitmap bitmap = Bitmap.createBitmap(loadedImage.getWidth(), loadedImage.getHeight(), Bitmap.Config.ARGB_8888);
                ColorMatrix cm = new ColorMatrix();
                // Saturation 0 removes colour and alpha 50 of 255 keeps about a fifth of the
                // opacity; drawing into a new ARGB_8888 bitmap preserves that transparency.
                cm.setSaturation(0);
                ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(cm);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setAlpha(50);
                paint.setFilterBitmap(true);
                paint.setDither(true);
                paint.setColorFilter(colorMatrixColorFilter);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(loadedImage, 0, 0, paint);
                imageView.setImageBitmap(bitmap);
            }
            if (listener != null) {
                // The callback receives the computed width, although its method name speaks of
                // height.
                listener.onHeightChanged(width);
            }
        }
    }
}
