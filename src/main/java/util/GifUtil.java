package util;

import java.util.Locale;

/**
 * GIF detection by URL.
 */
public class GifUtil {

    /** Whether the URL's path ends in .gif or its query names the gif format. */
    public static boolean isGif(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase(Locale.US);
        int query = lower.indexOf('?');
        String path = query < 0 ? lower : lower.substring(0, query);
        return path.endsWith(".gif") || (query >= 0 && lower.substring(query).contains("gif"));
    }
}
