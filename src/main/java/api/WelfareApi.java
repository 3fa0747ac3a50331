/*
 * Wraps remote operations as static methods that each name the operation in the "_mt" field rather
 * than in a URL path. Every method sets "_mt" and "platform" to "Mobile", adds its own fields,
 * then calls buildUrl(params, "", 4) with an empty path. The URL, the params and the caller's
 * handler go to ApiRequester.request together with the Android context. The two order-placing
 * calls normalize optional time, remark and coupon fields before sending.
 */
package api;

import android.content.Context;
import android.text.TextUtils;

import api.base.BaseApi;
import com.loopj.android.http.AsyncHttpResponseHandler;
import http.RequestParams;

public class WelfareApi extends BaseApi {

    /**
     * Latitude comes first in the arguments but is sent as "lat" after "lng"; callers must pass la
     * then lo.
     */
    public static void getNearbyCarers(Context context, double la, double lo, AsyncHttpResponseHandler listener) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.aidaijia.getNearbyCarer");
        params.put("platform", "Mobile");
        params.put("lng", lo);
        params.put("lat", la);
        String url = buildUrl(params, "", 4);
        ApiRequester.request(context, url, params, listener);
    }

    public static void getCityPrice(Context context, String city, AsyncHttpResponseHandler listener) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.aidaijia.getCityPrice");
        params.put("platform", "Mobile");
        params.put("city", city);
        String url = buildUrl(params, "", 4);
        ApiRequester.request(context, url, params, listener);
    }

    /**
     * The paging numbers total, pos and limit are sent unchanged, with no range checks.
     */
    public static void getCarerComments(Context context, String ucode, int total, int pos, int limit, AsyncHttpResponseHandler listener) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.aidaijia.getCarerComments");
        params.put("platform", "Mobile");
        params.put("ucode", ucode);
        params.put("total", total);
        params.put("pos", pos);
        params.put("limit", limit);
        String url = buildUrl(params, "", 4);
        ApiRequester.request(context, url, params, listener);
    }

    public static void cancelOrder(Context context, String orderId, AsyncHttpResponseHandler listener) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.aidaijia.cancelOrder");
        params.put("platform", "Mobile");
        params.put("orderId", orderId);
        String url = buildUrl(params, "", 4);
        ApiRequester.request(context, url, params, listener);
    }

    public static void getOrderStatusCode(Context context, String orderId, AsyncHttpResponseHandler listener) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.aidaijia.getOrderStatusCode");
        params.put("platform", "Mobile");
        params.put("orderId", orderId);
        String url = buildUrl(params, "", 4);
        ApiRequester.request(context, url, params, listener);
    }

    /**
     * Places an order. The time and remark keys are sent only when non-empty, but the coupon keys
     * are always sent. The argument len is sent as "lng".
     */
    public static void callOnlineAndReturn(Context context, String name, String phone, String address, String hour, double lat, double len, String remark, String couponCode, String welfare, String money, AsyncHttpResponseHandler listener) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.aidaijia.callOnlineAndReturn");
        params.put("platform", "Mobile");
        params.put("name", name);
        params.put("phone", phone);
        params.put("address", address);
        // TextUtils.isEmpty is true for both null and "", so neither adds a time key.
        if (!TextUtils.isEmpty(hour)) {
            params.put("time", hour);
        }
        params.put("lat", lat);
        params.put("lng", len);
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark);
        }
        // Without a coupon code, the welfare and money arguments are ignored, so couponCode null
        // with money "15" still sends money 0 and empty couponCode and welfareId.
        if (TextUtils.isEmpty(couponCode)) {
            params.put("couponCode", "");
            params.put("welfareId", "");
            params.put("money", 0);
        } else {
            params.put("couponCode", couponCode);
            params.put("money", money);
            params.put("welfareId", welfare);
        }
        String url = buildUrl(params, "", 4);
        ApiRequester.request(context, url, params, listener);
    }

    /**
     * Same fields and coupon handling as callOnlineAndReturn, except it sends ucode always and
     * never sends a time key.
     */
    public static void callNowAndReturn(Context context, String name, String phone, String address, String ucode, double lat, double len, String remark, String couponCode, String welfare, String money, AsyncHttpResponseHandler listener) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.aidaijia.callNowAndReturn");
        params.put("platform", "Mobile");
        params.put("name", name);
        params.put("phone", phone);
        params.put("address", address);
        params.put("ucode", ucode);
        params.put("lat", lat);
        params.put("lng", len);
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark);
        }
        // Keeps the three coupon keys present in every request, with placeholder values when no
        // code is given.
        if (TextUtils.isEmpty(couponCode)) {
            params.put("couponCode", "");
            params.put("welfareId", "");
            params.put("money", 0);
        } else {
            params.put("couponCode", couponCode);
            params.put("welfareId", welfare);
            params.put("money", money);
        }

        String url = buildUrl(params, "", 4);
        ApiRequester.request(context, url, params, listener);
    }

    public static void getOrderDetail(Context context, String orderId, AsyncHttpResponseHandler listener) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.aidaijia.getOrderDetail");
        params.put("platform", "Mobile");
        params.put("orderId", orderId);
        String url = buildUrl(params, "", 4);
        ApiRequester.request(context, url, params, listener);
    }

    public static void getCarerDetail(Context context, String ucode, AsyncHttpResponseHandler listener) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.aidaijia.getCarerDetail");
        params.put("platform", "Mobile");
        params.put("ucode", ucode);
        String url = buildUrl(params, "", 4);
        ApiRequester.request(context, url, params, listener);
    }

    /**
     * The argument code is sent as "ucode" and carName as "uname"; the other values go under their
     * own names.
     */
    public static void complainCarer(Context context, String orderId, String phone, String code, String carName, String content, AsyncHttpResponseHandler listener) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.aidaijia.complainCarer");
        params.put("platform", "Mobile");
        params.put("orderId", orderId);
        params.put("phone", phone);
        params.put("ucode", code);
        params.put("uname", carName);
        params.put("content", content);
        String url = buildUrl(params, "", 4);
        ApiRequester.request(context, url, params, listener);
    }

    /**
     * Identical in shape to getOrderDetail; only the "_mt" value differs.
     */
    public static void getOrderHistory(Context context, String orderId, AsyncHttpResponseHandler listener) {

        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.aidaijia.getOrderHistory");
        params.put("platform", "Mobile");
        params.put("orderId", orderId);
        String url = buildUrl(params, "", 4);
        ApiRequester.request(context, url, params, listener);
    }
}
