package app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;

import cn.branonex.chelunwelfare.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Three option sets are built on first use and reused; getColorOptions builds a new one on every
 * call.
 */
public class ImageOptions {
    private static DisplayImageOptions plainOptions;
    private static DisplayImageOptions noCareOptions;

    /**
     * This field is public, so a caller can replace it or set it to null; a null value is rebuilt
     * on the next get.
     */
    public static DisplayImageOptions avatarOptions;

    public static DisplayImageOptions getAvatarOptions() {
        if (avatarOptions == null) {
            avatarOptions = new DisplayImageOptions.a_2()
                    .d(true).b(true)
                    .b(R.drawable.generic_avatar_default)
                    .a(R.drawable.generic_avatar_default)
                    .c(R.drawable.generic_avatar_default)
                    .a();
        }
        return avatarOptions;
    }

    public static DisplayImageOptions getColorOptions() {
        // Opaque light-grey placeholders; RGB_565 has no alpha channel and uses half the memory of
        // ARGB_8888.
        return new DisplayImageOptions.a_2()
                .a(new ColorDrawable(0xffe9e9e9))
                .b(new ColorDrawable(0xffe9e9e9))
                .c(new ColorDrawable(0xffe9e9e9))
                .b(true)
                .d(true)
                .a(Bitmap.Config.RGB_565)
                .a();
    }

    public static DisplayImageOptions getPlainOptions() {
        if (plainOptions == null) {
            plainOptions = new DisplayImageOptions.a_2()
                    .b(true)
                    .d(true)
                    .a(true)
                    .a();
        }
        return plainOptions;
    }

    public static DisplayImageOptions getNoCareOptions() {
        if (noCareOptions == null) {
            noCareOptions = new DisplayImageOptions.a_2()
                    .b(true).d(true)
                    .b(R.drawable.information_no_care_icon)
                    .a(R.drawable.information_no_care_icon)
                    .c(R.drawable.information_no_care_icon)
                    .a();
        }
        return noCareOptions;
    }

}
