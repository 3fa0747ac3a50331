/*
 * Fluent wrapper over the android-crop Crop builder: callers set an output Uri, an aspect ratio
 * and a maximum size, then start from an activity or a fragment. The settings take effect only
 * when start calls build, which turns them into one Crop request. getOutput reads the cropped
 * image's Uri back from the result intent.
 */
package cn.branonex.chelunwelfare.util.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.soundcloud.android.crop.Crop;

/**
 * Builds a crop request for the crop screen of the android-crop library; the result comes back to
 * onActivityResult with request code Crop.REQUEST_CROP (6709).
 */
public class ImageCropper {

    private final Uri source;
    private Uri output;
    private int aspectX;
    private int aspectY;
    private int maxWidth;
    private int maxHeight;

    public ImageCropper(Uri source) {
        this.source = source;
    }

    public ImageCropper output(Uri output) {
        this.output = output;
        return this;
    }

    public ImageCropper aspect(int x, int y) {
        this.aspectX = x;
        this.aspectY = y;
        return this;
    }

    public ImageCropper size(int width, int height) {
        this.maxWidth = width;
        this.maxHeight = height;
        return this;
    }

    public void start(Activity activity) {
        build().start(activity);
    }

    public void start(Fragment fragment) {
        build().start(fragment.getActivity(), fragment);
    }

    public static Uri getOutput(Intent result) {
        return Crop.getOutput(result);
    }

    private Crop build() {
        Crop crop = Crop.of(source, output);
        // Ratio and size are optional: a zero or negative value in either half, including the
        // unset default of 0, skips that setting.
        if (aspectX > 0 && aspectY > 0) {
            crop = crop.withAspect(aspectX, aspectY);
        }
        if (maxWidth > 0 && maxHeight > 0) {
            crop = crop.withMaxSize(maxWidth, maxHeight);
        }
        return crop;
    }
}
