/*
 * Runs HTTP requests on a pool of three threads and posts callbacks to the main thread through a
 * handler. request attaches the matching stored cookies, sends the method and optional entity,
 * stores any Set-Cookie answers and returns the body text or throws for a 3xx-or-worse status.
 * Response bodies are kept as files named by the MD5 of a key, each starting with its save time on
 * the first line. init must run before anything is cached: until then cacheDir is null, so
 * writeCache does nothing and getCacheEntry and readCache return null.
 */
package http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BrowserCompatSpec;
import org.apache.http.message.BasicHeader;

import storage.ConfigUtils;
import util.digest.SignUtil;

/**
 * The session behind HttpRequester: a thread pool for the requests, the main-thread handler the
 * callbacks run on, the cookies of the session and the directory of stored responses.
 * HttpURLConnection honours the http.proxyHost/http.proxyPort system properties by itself.
 */
public class HttpExecutor {
    /**
     * Used for both the connect and the read timeout, so each phase may take up to 15 seconds.
     */
    private static final int TIMEOUT = 15000;
    private static HttpExecutor instance;

    /**
     * At most three requests run at once; more tasks queue until a thread is free.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CookieSpec cookieSpec = new BrowserCompatSpec();
    /**
     * Volatile because init replaces the store while pool threads may be reading it in request.
     */
    private volatile CookieStore cookieStore = new BasicCookieStore();
    private volatile File cacheDir;

    public static synchronized HttpExecutor getInstance() {
        if (instance == null) {
            instance = new HttpExecutor();
        }
        return instance;
    }

    private HttpExecutor() {
    }

    /** Takes the session cookies shared with BaseApi's client and the response cache directory. */
    public void init(Context appContext) {
        File dir = new File(appContext.getCacheDir(), "http");
        // A second init with the same context leaves the cookies and directory as they are, so
        // calling it more than once is harmless.
        if (dir.equals(cacheDir)) {
            return;
        }
        cookieStore = ConfigUtils.getCookieStore(appContext);
        cacheDir = dir;
        cacheDir.mkdirs();
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void runOnMainThread(Runnable task) {
        mainHandler.post(task);
    }

    /**
     * Sends the request and returns the response body; a non-null body (a form or multipart
     * entity) is written as the request content. Statuses of 300 and above throw
     * HttpStatusException.
     */
    public String request(String method, String url, HttpEntity body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method);
            // The origin's host, port, path and https flag decide which stored cookies match and
            // which received ones are accepted.
            CookieOrigin origin = cookieOrigin(conn.getURL());
            List<Cookie> cookies = new ArrayList<Cookie>();
            Date now = new Date();
            for (Cookie cookie : cookieStore.getCookies()) {
                // Expired cookies and cookies for another host, path or scheme are left out of
                // this request.
                if (!cookie.isExpired(now) && cookieSpec.match(cookie, origin)) {
                    cookies.add(cookie);
                }
            }
            if (!cookies.isEmpty()) {
                for (Header header : cookieSpec.formatCookies(cookies)) {
                    conn.addRequestProperty(header.getName(), header.getValue());
                }
            }
            if (body != null) {
                conn.setDoOutput(true);
                if (body.getContentType() != null) {
                    conn.setRequestProperty("Content-Type", body.getContentType().getValue());
                }
                OutputStream out = conn.getOutputStream();
                body.writeTo(out);
                out.close();
            }
            // getResponseCode sends the request and waits for the answer. Cookies are stored
            // before the status check, so Set-Cookie headers count even on an error status.
            int status = conn.getResponseCode();
            storeCookies(conn, origin);
            // A 4xx or 5xx body comes from the error stream, which can be null; for 3xx the normal
            // stream is read and the exception below still fires.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String text = in == null ? "" : readText(in);
            if (status >= 300) {
                throw new HttpStatusException(status, text);
            }
            return text;
        } finally {
            conn.disconnect();
        }
    }

    private static CookieOrigin cookieOrigin(URL url) {
        int port = url.getPort() < 0 ? url.getDefaultPort() : url.getPort();
        String path = url.getPath() == null || url.getPath().length() == 0 ? "/" : url.getPath();
        return new CookieOrigin(url.getHost(), port, path, "https".equals(url.getProtocol()));
    }

    private void storeCookies(HttpURLConnection conn, CookieOrigin origin) {
        for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
            if (!"Set-Cookie".equalsIgnoreCase(entry.getKey())) {
                continue;
            }
            for (String value : entry.getValue()) {
                // A malformed cookie is logged and dropped. The other values in the same header
                // list are still parsed.
                try {
                    for (Cookie cookie : cookieSpec.parse(new BasicHeader("Set-Cookie", value), origin)) {
                        cookieSpec.validate(cookie, origin);
                        cookieStore.addCookie(cookie);
                    }
                } catch (MalformedCookieException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The body stored under key, or null when there is none or it is older than expiry ms (an
     * expiry of 0 or less accepts any age).
     */
    public String readCache(String key, long expiry) {
        CacheEntry entry = getCacheEntry(key);
        // Example: saved at 1000, now 7000, expiry 5000; 6000 > 5000, so the copy is stale and
        // null is returned.
        if (entry == null || (expiry > 0 && System.currentTimeMillis() - entry.time > expiry)) {
            return null;
        }
        return entry.body;
    }

    /** The body stored under key with the time it was saved, or null. */
    public CacheEntry getCacheEntry(String key) {
        File file = cacheFile(key);
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            String text = readText(new FileInputStream(file));
            // A file with no newline, or with a first line that is not a number, counts as missing
            // and gives null.
            int newline = text.indexOf('\n');
            if (newline < 0) {
                return null;
            }
            // Everything after the first newline is the body, so bodies that contain newlines are
            // kept whole.
            return new CacheEntry(text.substring(newline + 1), Long.parseLong(text.substring(0, newline)));
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }

    public void writeCache(String key, String body) {
        File file = cacheFile(key);
        if (file == null) {
            return;
        }
        try {
            OutputStream out = new FileOutputStream(file);
            // The first line is the save time in ms, then the body. getCacheEntry splits on that
            // first newline.
            out.write((System.currentTimeMillis() + "\n" + body).getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File cacheFile(String key) {
        return cacheDir == null ? null : new File(cacheDir, SignUtil.md5(key));
    }

    private static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Bytes are decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** An HTTP status of 300 or above, with the body that came with it. */
    public static class HttpStatusException extends IOException {
        public final int statusCode;

        public HttpStatusException(int statusCode, String body) {
            // The body is added to the message only when it is not empty, e.g. "HTTP 404: not
            // found" or just "HTTP 502".
            super("HTTP " + statusCode + (body == null || body.length() == 0 ? "" : ": " + body));
            this.statusCode = statusCode;
        }
    }

    /** A stored response body and the time it was saved. */
    public static class CacheEntry {
        public final String body;
        public final long time;

        CacheEntry(String body, long time) {
            this.body = body;
            this.time = time;
        }
    }
}
