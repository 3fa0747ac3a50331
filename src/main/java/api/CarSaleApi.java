/*
 * Asks the server for a city list by naming the remote method under "_mt", building the URL with
 * the inherited buildUrl and handing both to ApiRequester.
 */
package api;

import android.content.Context;

import api.base.BaseApi;

import com.loopj.android.http.AsyncHttpResponseHandler;
import http.RequestParams;

public class CarSaleApi extends BaseApi {

    public static void getCities(Context context, AsyncHttpResponseHandler listener) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.pahaoche.getCities");

        String url = buildUrl(requestData, "", 7);
        ApiRequester.request(context, url, requestData, listener);
    }
}
