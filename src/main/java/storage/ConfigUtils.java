package storage;

import android.content.Context;

import com.loopj.android.http.PersistentCookieStore;

import org.apache.http.client.CookieStore;

/**
 * Shared settings of the HTTP layer.
 */
public class ConfigUtils {
    private static CookieStore cookieStore;

    /** The session's cookies, kept in preferences across launches. */
    public static synchronized CookieStore getCookieStore(Context context) {
        if (cookieStore == null) {
            cookieStore = new PersistentCookieStore(context);
        }
        return cookieStore;
    }
}
