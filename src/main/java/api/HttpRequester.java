/*
 * Runs one HTTP request per call on HttpExecutor and reports to a ResponseCallback on the main
 * thread. Each public method funnels into request. request builds the target URL and body, then
 * works on the executor: it consults the cache as the CachePolicy directs, calls the network,
 * stores and parses the reply, and on error may fall back to a stored copy. Every outcome passes
 * through deliver, which posts it to the main thread. The overloads without a policy use
 * NETWORK_ONLY.
 */
package api;

import android.text.TextUtils;

import app.common.WelfareCallback;
import callback.ResponseCallback;
import http.HttpExecutor;
import http.RequestParams;
import network.CachePolicy;
import network.RequestError;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Sends the requests of the AbstractApi classes on HttpExecutor. The body is parsed to a
 * JSONObject and handed to the callback on the main thread; the cache policy decides whether a
 * stored copy of the response answers.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HttpRequester {

    public static void send(String url, RequestParams params, ResponseCallback callback) {
        send(url, params, CachePolicy.NETWORK_ONLY, callback);
    }

    public static void send(String url, RequestParams params, CachePolicy policy, ResponseCallback callback) {
        request("POST", url, params, policy, callback);
    }

    public static void get(String url, RequestParams params, ResponseCallback callback) {
        get(url, params, CachePolicy.NETWORK_ONLY, callback);
    }

    public static void get(String url, RequestParams params, CachePolicy policy, ResponseCallback callback) {
        request("GET", url, params, policy, callback);
    }

    public static void post(String url, RequestParams params, ResponseCallback callback) {
        request("POST", url, params, CachePolicy.NETWORK_ONLY, callback);
    }

    private static void request(final String method, String url, RequestParams params,
                                final CachePolicy policy, final ResponseCallback callback) {
        // prepare runs on the calling thread, before any cache or network work.
        if (callback instanceof WelfareCallback) {
            ((WelfareCallback) callback).prepare();
        }
        final HttpExecutor executor = HttpExecutor.getInstance();
        final String query = params == null ? "" : params.toQueryString();
        final String target;
        final HttpEntity body;
        if ("GET".equals(method)) {
            // GET puts the whole query on the URL, joined with & when the URL already has a ?; for
            // example, a?x=1 with y=2 gives a?x=1&y=2.
            target = TextUtils.isEmpty(query) ? url : url + (url.contains("?") ? "&" : "?") + query;
            body = null;
        } else {
            // POST appends only getQueryString to the URL; the rest travels in the entity.
            String urlQuery = params == null ? "" : params.getQueryString();
            target = TextUtils.isEmpty(urlQuery) ? url : url + (url.contains("?") ? "&" : "?") + urlQuery;
            try {
                // Without params, an empty RequestParams still supplies an entity.
                body = params == null ? new RequestParams().toEntity(null) : params.toEntity(null);
            } catch (IOException e) {
                // An entity that cannot be built is reported as a failure with status 0, and
                // nothing is executed.
                deliver(callback, null, new RequestError(0, e.getMessage(), e));
                return;
            }
        }
        // The key always contains ?, even for an empty query (url a gives a?). POST also uses the
        // full query string, so the same params on GET and POST share a key.
        final String cacheKey = url + "?" + query;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (policy.isCacheFirst()) {
                    JSONObject cached = parse(executor.readCache(cacheKey, policy.getExpiry()));
                    if (cached != null) {
                        deliver(callback, cached, null);
                        // When the policy also wants the network after a cache hit, the callback
                        // can receive onSuccess twice: the cached copy first, then the fresh
                        // reply.
                        if (!policy.isNetworkAfterCache()) {
                            return;
                        }
                    }
                }
                try {
                    String text = executor.request(method, target, body);
                    JSONObject json = new JSONObject(text);
                    // The text is stored only after it parses as JSON, so an unparseable reply
                    // never enters the cache.
                    if (policy.usesCache()) {
                        executor.writeCache(cacheKey, text);
                    }
                    deliver(callback, json, null);
                } catch (IOException | JSONException e) {
                    if (policy.isCacheOnFailure()) {
                        // The fallback read passes 0 as the expiry instead of the policy's own.
                        JSONObject cached = parse(executor.readCache(cacheKey, 0));
                        if (cached != null) {
                            deliver(callback, cached, null);
                            return;
                        }
                    }
                    // Only an HttpStatusException carries a status; other I/O and JSON errors
                    // report 0.
                    int status = e instanceof HttpExecutor.HttpStatusException
                            ? ((HttpExecutor.HttpStatusException) e).statusCode : 0;
                    deliver(callback, null, new RequestError(status, e.getMessage(), e));
                }
            }
        });
    }

    // Missing or invalid cache text is treated the same as having no copy.
    private static JSONObject parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    // A null callback drops the result. Otherwise exactly one of onSuccess or onFailure runs, and
    // on success json is never null.
    private static void deliver(final ResponseCallback callback, final JSONObject json, final RequestError error) {
        if (callback == null) {
            return;
        }
        HttpExecutor.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(json);
                } else {
                    callback.onFailure(error);
                }
            }
        });
    }
}
