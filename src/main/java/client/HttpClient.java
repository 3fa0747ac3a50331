package client;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import http.HttpExecutor;
import http.RequestParams;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The client of the BaseApi classes: loopj's AsyncHttpClient with the session's cookie store and
 * the response cache of HttpExecutor. It goes through the proxy the http.proxyHost/http.proxyPort
 * system properties name, as HttpURLConnection does.
 */
public class HttpClient {
    private AsyncHttpClient client;
    private String appliedProxy;

    public HttpClient() {
    }

    public void init() {
        client = new AsyncHttpClient() {
            /**
             * Each request runs in a context of its own over the client's (which holds the session's
             * cookie store): its interceptors keep the connection it runs on there, so requests that
             * run at once must not share one.
             */
            @Override
            protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                    HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
                    Context context) {
                return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest,
                        contentType, responseHandler, context);
            }
        };
        applyProxy();
    }

    /**
     * Follows the http.proxyHost/http.proxyPort system properties, read again before each request
     * as HttpURLConnection does.
     */
    private synchronized void applyProxy() {
        String host = System.getProperty("http.proxyHost");
        String proxy = TextUtils.isEmpty(host) ? null : host + ":" + System.getProperty("http.proxyPort", "80");
        if (proxy == null ? appliedProxy == null : proxy.equals(appliedProxy)) {
            return;
        }
        if (proxy == null) {
            client.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        } else {
            client.setProxy(host, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
        }
        appliedProxy = proxy;
    }

    public void setTimeout(int ms) {
        client.setTimeout(ms);
    }

    public org.apache.http.client.HttpClient getClient() {
        return client.getHttpClient();
    }

    public void setCookieStore(CookieStore cookieStore) {
        client.setCookieStore(cookieStore);
    }

    public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        client.cancelRequests(context, mayInterruptIfRunning);
    }

    /**
     * Makes the response cache available; responses fetched with getCached are stored in it.
     */
    public void enableHttpCache(Context context, boolean enable) {
        if (enable) {
            HttpExecutor.getInstance().init(context.getApplicationContext());
        }
    }

    public HttpExecutor getCacheClient() {
        return HttpExecutor.getInstance();
    }

    public RequestHandle get(String url, AsyncHttpResponseHandler handler) {
        applyProxy();
        return client.get(url, handler);
    }

    public RequestHandle get(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        applyProxy();
        // a caller with no interest in the answer passes no handler (tire order's extension upload)
        return client.get(context, url, params, handler != null ? handler : new com.loopj.android.http.BlackholeHttpResponseHandler());
    }

    public RequestHandle post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        return post(null, url, params, handler);
    }

    public RequestHandle post(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        applyProxy();
        return client.post(context, withQuery(url, params), params, handler);
    }

    public RequestHandle upload(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        applyProxy();
        params.setForceMultipartEntityContentType(true);
        return client.post(url, params, handler);
    }

    public RequestHandle postEntity(Context context, String url, HttpEntity entity, String contentType,
                                    AsyncHttpResponseHandler handler) {
        applyProxy();
        return client.post(context, url, entity, contentType, handler);
    }

    /**
     * A GET whose successful response body is also stored under cacheKey, where
     * BaseApi.newCacheWithKey reads it.
     */
    public RequestHandle getCached(Context context, String url, RequestParams params,
                                   AsyncHttpResponseHandler handler, String cacheKey) {
        applyProxy();
        return client.get(context, url, params, caching(handler, cacheKey));
    }

    /** The url with the parameters put with putQuery appended. */
    private static String withQuery(String url, RequestParams params) {
        String query = params == null ? "" : params.getQueryString();
        if (TextUtils.isEmpty(query)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /**
     * Wraps handler so that a successful body is stored under cacheKey before the handler reads it.
     */
    private ResponseHandlerInterface caching(final ResponseHandlerInterface handler, final String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return handler;
        }
        return (ResponseHandlerInterface) Proxy.newProxyInstance(ResponseHandlerInterface.class.getClassLoader(),
                new Class<?>[]{ResponseHandlerInterface.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if ("sendResponseMessage".equals(method.getName())) {
                            HttpResponse response = (HttpResponse) args[0];
                            HttpEntity entity = response.getEntity();
                            if (entity != null && response.getStatusLine().getStatusCode() < 300) {
                                byte[] body = EntityUtils.toByteArray(entity);
                                getCacheClient().writeCache(cacheKey, new String(body, "UTF-8"));
                                response.setEntity(new ByteArrayEntity(body));
                            }
                        }
                        try {
                            return method.invoke(handler, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
    }
}
