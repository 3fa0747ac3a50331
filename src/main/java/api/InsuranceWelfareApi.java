/*
 * Static wrappers for the welfare insurance calls: insurance order detail, order submission by
 * phone, return-welfare submission, rebatable supplier list and return-welfare order detail. Each
 * method fills RequestParams with an "_mt" method name, platform "Mobile" and any ids. It passes
 * the params to buildUrl from BaseApi with an empty string and 0, then sends the URL and params
 * through ApiRequester.request, which reports to the given listener. The methods share no state
 * and can be called in any order.
 */
package api;

import android.content.Context;

import api.base.BaseApi;

import com.loopj.android.http.AsyncHttpResponseHandler;
import http.RequestParams;

public class InsuranceWelfareApi extends BaseApi {
    public static void getInsuranceOrderDetail(Context context, long orderId, AsyncHttpResponseHandler listener) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.getInsuranceOrderDetail");
        params.put("platform", "Mobile");
        params.put("orderId", orderId);

        String url = buildUrl(params, "", 0);
        ApiRequester.request(context, url, params, listener);
    }

    public static void submitInsuranceOrderByPhone(Context context, long serviceSupplierId, AsyncHttpResponseHandler listener) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.submitInsuranceOrderByPhone");
        params.put("platform", "Mobile");
        params.put("serviceSupplierId", serviceSupplierId);

        String url = buildUrl(params, "", 0);
        ApiRequester.request(context, url, params, listener);
    }

    /**
     * Unlike the other methods, this one writes "_mt" and "platform" into the caller's own params.
     * The caller's object therefore carries these keys after the call, and every order field must
     * already be in it.
     */
    public static void submitInsuranceReturnWelfare(Context context, RequestParams params, AsyncHttpResponseHandler listener) {
        params.put("_mt", "welfare.submitInsuranceReturnWelfare");
        params.put("platform", "Mobile");

        String url = buildUrl(params, "", 0);
        ApiRequester.request(context, url, params, listener);
    }

    public static void getRebateableInsuranceSupplier(Context context, AsyncHttpResponseHandler listener) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.getRebateableInsuranceSupplier");
        params.put("platform", "Mobile");

        String url = buildUrl(params, "", 0);
        ApiRequester.request(context, url, params, listener);
    }

    public static void getInsuranceReturnWelfareOrderDetail(Context context, long orderId, AsyncHttpResponseHandler listener) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.getInsuranceReturnWelfareOrderDetail");
        params.put("platform", "Mobile");
        params.put("orderId", orderId);

        String url = buildUrl(params, "", 0);
        ApiRequester.request(context, url, params, listener);
    }
}
