/*
 * Sends one POST with an optional byte body over HttpURLConnection and returns the response as
 * UTF-8 text. The timeouts and body are set before execute, and execute blocks the calling thread
 * until the whole answer is read.
 */
package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One blocking POST of a byte body, returning the response text. HttpURLConnection honours the
 * http.proxyHost/http.proxyPort system properties by itself.
 */
public class HttpRequest {
    private final String url;
    /**
     * The timeouts start at 0, which HttpURLConnection treats as waiting without limit, until the
     * setters run.
     */
    private int connectTimeout;
    private int readTimeout;
    private byte[] body;

    private HttpRequest(String url) {
        this.url = url;
    }

    public static HttpRequest create(CharSequence url) {
        return new HttpRequest(url.toString());
    }

    public void setConnectTimeout(int ms) {
        connectTimeout = ms;
    }

    public void setReadTimeout(int ms) {
        readTimeout = ms;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    /** Sends the body and returns the response text; a status of 300 or above throws. */
    public String execute() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // The output stream is opened and closed even with no body, so a POST with an empty
            // body is still sent.
            OutputStream out = conn.getOutputStream();
            if (body != null) {
                out.write(body);
            }
            out.close();
            int status = conn.getResponseCode();
            // A 3xx-or-worse status throws before any body is read; the error body is not included
            // in the message.
            if (status >= 300) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
