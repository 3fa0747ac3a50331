package api;

import android.content.Context;

import api.base.BaseApi;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

import http.RequestParams;

/**
 * Sends the requests of the static BaseApi classes on BaseApi's shared client.
 */
public class ApiRequester extends BaseApi {

    public static RequestHandle get(String url, RequestParams params, AsyncHttpResponseHandler listener) {
        return get(null, url, params, listener);
    }

    public static RequestHandle get(Context context, String url, RequestParams params, AsyncHttpResponseHandler listener) {
        return httpClient.get(context, url, params, listener);
    }

    /**
     * A GET whose body is stored under cacheKey for BaseApi.newCacheWithKey.
     */
    public static RequestHandle get(String url, RequestParams params, AsyncHttpResponseHandler listener, String cacheKey) {
        return get(null, url, params, listener, cacheKey);
    }

    public static RequestHandle get(Context context, String url, RequestParams params, AsyncHttpResponseHandler listener,
                                    String cacheKey) {
        return httpClient.getCached(context, url, params, listener, cacheKey);
    }

    public static RequestHandle post(String url, RequestParams params, AsyncHttpResponseHandler listener) {
        return post(null, url, params, listener);
    }

    public static RequestHandle post(Context context, String url, RequestParams params, AsyncHttpResponseHandler listener) {
        return httpClient.post(context, url, params, listener);
    }

    /**
     * A call of the welfare gateway, whose parameters name the method with _mt.
     */
    public static RequestHandle request(Context context, String url, RequestParams params, AsyncHttpResponseHandler listener) {
        return httpClient.post(context, url, params, listener);
    }
}
