/*
 * Wraps each remote call of one service group in a static method. Each method fills a
 * RequestParams with the remote method name under the key "_mt" plus its own arguments, builds the
 * URL with the inherited buildUrl, and passes the URL, the parameters and the caller's loopj
 * handler to ApiRequester.request. The class keeps no state between calls, and results reach the
 * caller only through that handler. Two methods fill a RequestParams the caller hands in instead
 * of a new one, and the caller's object keeps those entries afterwards.
 */
package api;

import android.content.Context;

import api.base.BaseApi;

import com.loopj.android.http.AsyncHttpResponseHandler;
import http.RequestParams;

public class TireApi extends BaseApi {

    /**
     * The phone string is forwarded exactly as given; this method does no check on its format or
     * emptiness.
     */
    public static void getUserByPhone(Context context, String phone, AsyncHttpResponseHandler listener) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.tuhu.getUserByPhone");
        requestData.put("phone", phone);

        // Every method in this class passes 5 as the third argument to buildUrl, while the welfare
        // calls mostly pass 0; keep 5 for new calls in this group so their URLs are built the same
        // way.
        String url = buildUrl(requestData, "", 5);
        ApiRequester.request(context, url, requestData, listener);
    }

    /**
     * Only the method name is sent, so the request differs from getTiresBrand and getArea only by
     * its "_mt" value.
     */
    public static void getCarBrands(Context context, AsyncHttpResponseHandler listener) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.tuhu.getCarBrands");

        String url = buildUrl(requestData, "", 5);
        ApiRequester.request(context, url, requestData, listener);
    }

    /**
     * 选择品牌
     */
    public static void selectOneBrand(Context context, String brand, AsyncHttpResponseHandler listener) {
        RequestParams requestData = new RequestParams();
        // The remote name is selOneBrand, which differs from the Java method name, so search for
        // that string when matching this call to the server.
        requestData.put("_mt", "welfare.tuhu.selOneBrand");
        requestData.put("brand", brand);

        String url = buildUrl(requestData, "", 5);
        ApiRequester.request(context, url, requestData, listener);
    }

    /**
     * 获取轮胎列表
     */
    public static void getTiresPaged(Context context, String productId, String tireType, String brand,
                                     int pos, AsyncHttpResponseHandler listener) {
        // The three filters and pos are all sent on every page request. Here pos is an int, while
        // the welfare calls send pos as a String, so the two groups page differently.
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.tuhu.getTiresPaged");
        requestData.put("productId", productId);
        requestData.put("brand", brand);
        requestData.put("tireType", tireType);
        requestData.put("pos", pos);

        String url = buildUrl(requestData, "", 5);
        ApiRequester.request(context, url, requestData, listener);
    }

    /**
     * 获取轮胎品牌
     */
    public static void getTiresBrand(Context context, AsyncHttpResponseHandler listener) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.tuhu.getTiresBrand");

        String url = buildUrl(requestData, "", 5);
        ApiRequester.request(context, url, requestData, listener);
    }

    /**
     * 获取轮胎详情
     */
    public static void getTiresDetail(Context context, String productId, String variantId, String displayName,
                                      AsyncHttpResponseHandler listener) {
        // All three identifiers are sent together; productId and variantId are passed as Strings,
        // not numbers.
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.tuhu.getTiresDetail");
        requestData.put("productId", productId);
        requestData.put("variantId", variantId);
        requestData.put("displayName", displayName);

        String url = buildUrl(requestData, "", 5);
        ApiRequester.request(context, url, requestData, listener);
    }

    public static void getArea(Context context, AsyncHttpResponseHandler listener) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.tuhu.getArea");

        String url = buildUrl(requestData, "", 5);
        ApiRequester.request(context, url, requestData, listener);
    }

    /**
     * Writes into the caller's RequestParams instead of a new one. The caller fills the shop
     * filters first, then this method adds the method name and pos, so the same object holds these
     * entries after the call and carries them into any reuse.
     */
    public static void getShops(Context context, RequestParams requestData, int pos, AsyncHttpResponseHandler listener) {
        requestData.put("_mt", "welfare.tuhu.getShops");
        requestData.put("pos", pos);

        String url = buildUrl(requestData, "", 5);
        ApiRequester.request(context, url, requestData, listener);
    }

    /**
     * The caller supplies the order fields. This method then adds the method name and sets
     * deliveryType to 1 after those fields are already in place.
     */
    public static void submitOrder(Context context, RequestParams requestData, AsyncHttpResponseHandler listener) {
        requestData.put("_mt", "welfare.tuhu.submitOrder");
        requestData.put("deliveryType", 1);

        String url = buildUrl(requestData, "", 5);
        ApiRequester.request(context, url, requestData, listener);
    }

    /**
     * orderNo is sent as a String, while the welfare order lookups send a numeric orderId.
     */
    public static void getOrderDetail(Context context, String orderNo, AsyncHttpResponseHandler listener) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.tuhu.getOrderDetail");
        requestData.put("orderNo", orderNo);

        String url = buildUrl(requestData, "", 5);
        ApiRequester.request(context, url, requestData, listener);
    }
}
