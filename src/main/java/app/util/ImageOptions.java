/*
 * Holds the Universal Image Loader display options used across the app. The avatar, plain and
 * no-care sets are built on first request and kept in static fields, while the color set is
 * rebuilt on every call.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;

import cn.branonex.chelunwelfare.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptions {
    private static DisplayImageOptions plainOptions;
    private static DisplayImageOptions noCareOptions;

    /**
     * Public, so other code can read or replace the cached avatar set; getAvatarOptions builds it
     * only while it is null.
     */
    public static DisplayImageOptions avatarOptions;

    public static DisplayImageOptions getAvatarOptions() {
        if (avatarOptions == null) {
            // One default drawable covers the empty, loading and failed states, so a missing URL
            // still shows a placeholder avatar.
            avatarOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true).cacheInMemory(true)
                    .showImageForEmptyUri(R.drawable.generic_avatar_default)
                    .showImageOnLoading(R.drawable.generic_avatar_default)
                    .showImageOnFail(R.drawable.generic_avatar_default)
                    .build();
        }
        return avatarOptions;
    }

    public static DisplayImageOptions getColorOptions() {
        // A new options object is built per call; RGB_565 uses two bytes per pixel, half of
        // ARGB_8888, and keeps no alpha.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(new ColorDrawable(0xffe9e9e9))
                .showImageForEmptyUri(new ColorDrawable(0xffe9e9e9))
                .showImageOnFail(new ColorDrawable(0xffe9e9e9))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static DisplayImageOptions getPlainOptions() {
        if (plainOptions == null) {
            // resetViewBeforeLoading clears a view's previous image before a new load into it.
            plainOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .resetViewBeforeLoading(true)
                    .build();
        }
        return plainOptions;
    }

    public static DisplayImageOptions getNoCareOptions() {
        if (noCareOptions == null) {
            noCareOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .showImageForEmptyUri(R.drawable.information_no_care_icon)
                    .showImageOnLoading(R.drawable.information_no_care_icon)
                    .showImageOnFail(R.drawable.information_no_care_icon)
                    .build();
        }
        return noCareOptions;
    }

}
