package util.digest;

import app.ui.Md5Utils;

import java.io.InputStream;
import java.util.Locale;

/**
 * Digests used to sign requests.
 */
public class SignUtil {

    public static String md5(String source) {
        return Md5Utils.md5String(source);
    }

    public static String md5(InputStream in) {
        return Md5Utils.md5Stream(in);
    }

    /** The lower-case hex md5 of the (already salted) text. */
    public static String sign(String text) {
        return Md5Utils.md5String(text).toLowerCase(Locale.US);
    }
}
