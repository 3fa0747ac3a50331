/*
 * Lazily builds one shared set of image display options, guarded by a lock so concurrent first
 * callers get the same object.
 */
package app.util;

import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import cn.branonex.chelunwelfare.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageOptionsCache {
    private static DisplayImageOptions displayOptions = null;
    public static List<String> pendingUrls = Collections.synchronizedList(new ArrayList());
    private static Object lock = new Object();

    public static DisplayImageOptions getDisplayOptions() {
        synchronized (lock) {
            if (displayOptions == null) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Decodes at one eighth of each dimension: an 800 by 800 source becomes 100 by
                // 100, one sixty-fourth of the pixels.
                opts.inSampleSize = 8;
                opts.inJustDecodeBounds = false;
                // The same placeholder drawable shows while loading and on failure, and the view
                // is cleared before each load.
                displayOptions = new DisplayImageOptions.Builder().decodingOptions(opts).resetViewBeforeLoading(true)
                    .showImageOnLoading(R.drawable.photo_bg_icon)
                    .showImageOnFail(R.drawable.photo_bg_icon).build();
            }
            return displayOptions;
        }
    }
}
