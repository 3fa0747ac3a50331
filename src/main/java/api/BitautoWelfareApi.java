package api;

import android.content.Context;

import api.base.BaseApi;

import request.ApiListener;
import request.RequestParams;

/**
 * 对bitauto接口的整合
 */
public class BitautoWelfareApi extends BaseApi {

    public static void getMasterBrands(Context context, ApiListener request) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.bitauto.getMasterBrand");

        String url = buildUrl(params, "", 6);
        httpClient.get(context, url, params, request);
    }

    public static void getCarSerials(Context context, int masterBrandId,
                                     ApiListener request) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.bitauto.getCarSerial");
        params.put("brandId", masterBrandId);

        String url = buildUrl(params, "", 6);
        httpClient.get(context, url, params, request);
    }

    public static void getCarModels(Context context, String seriId,
                                    ApiListener request) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.bitauto.getCar");
        params.put("serialId", seriId);

        String url = buildUrl(params, "", 6);
        httpClient.get(context, url, params, request);
    }

    public static void getMileages(Context context, int serialId,
                                   ApiListener request) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.bitauto.getMiles");
        params.put("car", serialId);

        String url = buildUrl(params, "", 6);
        httpClient.get(context, url, params, request);
    }

    public static void getGoods(Context context, RequestParams params,
                                ApiListener request) {
        params.put("_mt", "welfare.bitauto.getGoods");

        String url = buildUrl(params, "", 6);
        httpClient.get(context, url, params, request);
    }

    public static void getProvinces(Context context, ApiListener request) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.bitauto.getProvinces");

        String url = buildUrl(params, "", 6);
        httpClient.get(context, url, params, request);
    }

    public static void getCities(Context context, String province, ApiListener request) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.bitauto.getCities");
        params.put("province", province);

        String url = buildUrl(params, "", 6);
        httpClient.get(context, url, params, request);
    }

    public static void getOrderDetail(Context context, String orderId, ApiListener request) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.bitauto.getOrderDetail");
        params.put("orderId", orderId);

        String url = buildUrl(params, "", 6);
        httpClient.get(context, url, params, request);
    }
}
