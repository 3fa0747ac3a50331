/*
 * Builds resized image URLs by appending size suffixes such as "_100_100.jpg" to a source URL, and
 * computes display sizes that fit within a bound. buildSizedUrl and buildCropUrl first pass the
 * URL through toJpgUrl, so a GIF URL becomes a JPG before the suffix is added; buildNetworkUrl
 * appends without that step. The network-aware builders check Wi-Fi through NetworkInfo and ask
 * for smaller variants off Wi-Fi. getMaxSize and scaleSize convert dp to pixels with DensityUtil
 * and hand the bound to fitSize.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import util.NetworkInfo;
import app.ui.DensityUtil;
import cn.branonex.dalribex.model.MSize;

import java.util.regex.Pattern;

public class ImageUrls {
    public static String[] sizeSuffixesLarge = {"_320_960_x.jpg", "_640_640.jpg", "_320_320.jpg", "_200_200.jpg", "_100_100.jpg", "_50_50.jpg"};
    /**
     * Indexed by pickSizeIndex results; index 4 is past the end, which buildNetworkUrl treats as
     * no suffix on Wi-Fi and clamps off Wi-Fi.
     */
    public static String[] sizeSuffixesSmall = {"_50_50.jpg", "_70_70.jpg", "_100_100.jpg", "_140_140.jpg"};

    private static final Pattern sizePattern = Pattern.compile("(\\d+_\\d+\\.)");

    /**
     * 1:(320x960) 2:(640x640) 3:(320x320)
     * 4:(200x200) 5:(100x100) 6:(50x50) 返回拼接好的URL
     */
    public static String buildSizedUrl(int source, String url) {
        // Null or empty input yields null here, while buildCropUrl yields an empty string for the
        // same input.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Non-http values such as local paths come back unchanged, with no suffix and no GIF
        // conversion.
        if (!url.startsWith("http")) {
            return url;
        }

        String buildedUrl = toJpgUrl(url);

        // Each case appends sizeSuffixesLarge[source - 1], so source 1 uses position 0; a source
        // outside 1 to 6 matches no case and the converted URL returns without a suffix.
        switch (source) {
            case 1:
                buildedUrl += sizeSuffixesLarge[source - 1];
                break;
            case 2:
                buildedUrl += sizeSuffixesLarge[source - 1];
                break;
            case 3:
                buildedUrl += sizeSuffixesLarge[source - 1];
                break;
            case 4:
                buildedUrl += sizeSuffixesLarge[source - 1];
                break;
            case 5:
                buildedUrl += sizeSuffixesLarge[source - 1];
                break;
            case 6:
                buildedUrl += sizeSuffixesLarge[source - 1];
                break;
        }

        return buildedUrl;
    }

    /**
     * Scales src to fit inside size while keeping its aspect ratio, after clamping extreme ratios
     * to at most 4:1, and modifies src in place during the clamp; scale 0 returns the bound
     * itself. Example: src 100x800 has ratio 0.125, so its height becomes 400; against a 180x180
     * bound the width 100 fits, but height 400 does not, giving 180 high and 100*180/400 = 45
     * wide.
     */
    private static MSize fitSize(Context context, MSize size, MSize src, int scale) {
        if (scale == 0) {
            return size;
        }

        float raw = src.width / (float) src.height;
        if (raw < 0.25) {
            src.height = src.width * 4;
        } else if (raw > 4) {
            src.width = src.height * 4;
        }

        MSize newSize = new MSize();
        newSize.width = src.width;
        newSize.height = src.height;
        if (src.width > size.width) {
            newSize.width = size.width;
            newSize.height = src.height * size.width / src.width;
        }

        if (newSize.height > size.height) {
            newSize.height = size.height;
            newSize.width = src.width * size.height / src.height;
        }
        return newSize;
    }

    /**
     * 根据给定尺寸进行URL裁剪 , {@code strategy} 0.可以保持原图比例 与 1.强制按照给定的宽高显示
     */
    public static String buildCropUrl(MSize size, String sourceUrl, int strategy) {
        if (TextUtils.isEmpty(sourceUrl)) {
            return "";
        }
        String buildedUrl = toJpgUrl(sourceUrl);
        // Strategy 0 picks the smallest square preset that holds both dimensions, and above 640 in
        // either dimension no suffix is added. Example: 200x120 fails the 160 test and passes 250,
        // giving "_200_200.jpg".
        if (strategy == 0) {//保持图片比例
            if (size.width <= 50 && size.height <= 50) {
                buildedUrl += "_50_50.jpg";
            } else if (size.width <= 70 && size.height <= 70) {
                buildedUrl += "_70_70.jpg";
            } else if (size.width <= 80 && size.height <= 80) {
                buildedUrl += "_80_80.jpg";
            } else if (size.width <= 100 && size.height <= 100) {
                buildedUrl += "_100_100.jpg";
            } else if (size.width <= 140 && size.height <= 140) {
                buildedUrl += "_140_140.jpg";
            } else if (size.width <= 160 && size.height <= 160) {
                buildedUrl += "_160_160.jpg";
            } else if (size.width <= 250 && size.height <= 250) {
                buildedUrl += "_200_200.jpg";
            } else if (size.width <= 340 && size.height <= 340) {
                buildedUrl += "_320_320.jpg";
            } else if (size.width <= 640 && size.height <= 640) {
                buildedUrl += "_640_640.jpg";
            }
        } else {//可以随意设置宽高
            // Tests run in order, so a 200x300 request passes the second one and gets
            // "_360_360_wh.jpg"; sizes no branch covers leave the URL unsuffixed.
            if (size.width <= 180 && size.height <= 180) {
                buildedUrl += "_180_180_wh.jpg";
            } else if (size.width <= 225 && size.height <= 360) {
                buildedUrl += "_360_360_wh.jpg";
            } else if (size.width <= 225 && size.height <= 900) {
                buildedUrl += "_225_900_wh.jpg";
            } else if (size.width <= 360 && size.height <= 360) {
                buildedUrl += "_360_360_wh.jpg";
            } else if (size.width <= 450 && size.height <= 1800) {
                buildedUrl += "_450_1800_wh.jpg";
            }
        }
        return buildedUrl;
    }

    /**
     * Maps a pixel size to an index into sizeSuffixesSmall: up to 50 gives 0, up to 70 gives 1, up
     * to 100 gives 2, up to 140 gives 3, and anything larger gives 4.
     */
    private static int pickSizeIndex(int px) {
        int size;
        if (px <= 50 && px <= 50) {
            size = 0;
        } else if (px <= 70 && px <= 70) {
            size = 1;
        } else if (px <= 100 && px <= 100) {
            size = 2;
        } else if (px <= 140 && px <= 140) {
            size = 3;
        } else {
            size = 4;
        }
        return size;
    }

    public static String buildNetworkUrl(Context context, String url, int px) {
        if (TextUtils.isEmpty(url)) {
            return null;
        } else if (!url.startsWith("http")) {
            return url;
        }

        String buildedUrl;
        int size = pickSizeIndex(px);
        // On Wi-Fi the index is used as is, and index 4 returns the bare URL; off Wi-Fi the index
        // drops two steps and is clamped to the array. Example: px 200 gives the bare URL on Wi-Fi
        // and "_100_100.jpg" otherwise; px 90 gives "_100_100.jpg" on Wi-Fi and "_50_50.jpg"
        // otherwise.
        if (NetworkInfo.isWifiConnected(context)) {
            if (size < sizeSuffixesSmall.length) {
                buildedUrl = url.concat(sizeSuffixesSmall[size]);
            } else {
                buildedUrl = url;
            }
        } else {
            if (size >= 2) {
                size -= 2;
            }

            if (size < 0) {
                size = 0;
            }

            if (size > sizeSuffixesSmall.length - 1) {
                size = sizeSuffixesSmall.length - 1;
            }

            buildedUrl = url.concat(sizeSuffixesSmall[size]);
        }

        return buildedUrl;
    }

    /**
     * Off Wi-Fi the requested size is ignored, and an 80dp square converted to pixels chooses the
     * preset instead.
     */
    public static String buildSquareUrl(Context context, String url, int size) {
        return NetworkInfo.isWifiConnected(context) ? buildCropUrl(new MSize(size, size), url, 0) :
                buildCropUrl(new MSize(DensityUtil.dip2px(context, 80.0F), DensityUtil.dip2px(context, 80.0F)), url, 0);
    }

    /**
     * When ImageBinder reports a GIF URL, the last four characters are replaced by ".jpg", so
     * "a.gif" becomes "a.jpg" and the sized variant is requested as JPG.
     */
    private static String toJpgUrl(String url) {
        if (ImageBinder.isGifUrl(url)) {
            return url.substring(0, url.length() - ".gif".length()) + ".jpg";
        } else {
            return url;
        }
    }

    /**
     * 将尺寸限定在180dp见方以内
     *
     * @param context 显示上下文
     * @param source  原尺寸
     * @return 返回限定后的新尺寸
     */
    public static MSize getMaxSize(Context context, MSize source) {
        if (source == null) {
            return new MSize(0, 0);
        }
        int size = DensityUtil.dip2px(context, 180.0F);
        return fitSize(context, new MSize(size, size), source, 1);
    }

    public static MSize scaleSize(Context context, MSize maxSize, MSize source) {
        if (source == null || maxSize == null) {
            return new MSize(0, 0);
        }

        // maxSize is read as dp and overwritten with pixel values, so the caller's object changes.
        maxSize.width = DensityUtil.dip2px(context, maxSize.width);
        maxSize.height = DensityUtil.dip2px(context, maxSize.height);
        return fitSize(context, maxSize, source, 1);
    }
}
