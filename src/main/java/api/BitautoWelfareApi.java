/*
 * Sends GET requests for a set of welfare methods, each picked by the `_mt` parameter. Every
 * method except getGoods builds a fresh RequestParams and adds its arguments. The inherited static
 * buildUrl then adds the common fields and the sign. Version 6 is used throughout, so the URL is
 * bitautoUrl with an empty path, and the method name travels only as a parameter. Responses go to
 * the caller's handler through the shared static httpClient, and nothing here keeps state.
 */
package api;

import android.content.Context;

import api.base.BaseApi;

import com.loopj.android.http.AsyncHttpResponseHandler;
import http.RequestParams;

/**
 * 对bitauto接口的整合
 */
public class BitautoWelfareApi extends BaseApi {

    public static void getMasterBrands(Context context, AsyncHttpResponseHandler request) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.bitauto.getMasterBrand");

        // buildUrl fills params in place with the common fields and the sign and returns only the
        // base URL; the fields reach the server because the same params object is handed to get.
        String url = buildUrl(params, "", 6);
        httpClient.get(context, url, params, request);
    }

    public static void getCarSerials(Context context, int masterBrandId,
                                     AsyncHttpResponseHandler request) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.bitauto.getCarSerial");
        params.put("brandId", masterBrandId);

        String url = buildUrl(params, "", 6);
        httpClient.get(context, url, params, request);
    }

    public static void getCarModels(Context context, String seriId,
                                    AsyncHttpResponseHandler request) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.bitauto.getCar");
        params.put("serialId", seriId);

        String url = buildUrl(params, "", 6);
        httpClient.get(context, url, params, request);
    }

    public static void getMileages(Context context, int serialId,
                                   AsyncHttpResponseHandler request) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.bitauto.getMiles");
        // The serialId argument is sent under the key car.
        params.put("car", serialId);

        String url = buildUrl(params, "", 6);
        httpClient.get(context, url, params, request);
    }

    public static void getGoods(Context context, RequestParams params,
                                AsyncHttpResponseHandler request) {
        // The caller's params object is filled in place: after the call it also holds _mt, the
        // common fields and the sign.
        params.put("_mt", "welfare.bitauto.getGoods");

        String url = buildUrl(params, "", 6);
        httpClient.get(context, url, params, request);
    }

    public static void getProvinces(Context context, AsyncHttpResponseHandler request) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.bitauto.getProvinces");

        String url = buildUrl(params, "", 6);
        httpClient.get(context, url, params, request);
    }

    public static void getCities(Context context, String province, AsyncHttpResponseHandler request) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.bitauto.getCities");
        params.put("province", province);

        String url = buildUrl(params, "", 6);
        httpClient.get(context, url, params, request);
    }

    public static void getOrderDetail(Context context, String orderId, AsyncHttpResponseHandler request) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.bitauto.getOrderDetail");
        params.put("orderId", orderId);

        String url = buildUrl(params, "", 6);
        httpClient.get(context, url, params, request);
    }
}
