package app.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

import org.apache.http.Header;

import java.io.UnsupportedEncodingException;

import callback.ResponseCallback;
import cn.branonex.dalribex.api.CarApi;
import cn.branonex.dalribex.model.JsonBaseResult;
import cn.branonex.dalribex.model.JsonJinRong;
import http.RequestParams;
import network.RequestError;

/**
 * Car-loan back end of the buy-car module: the loan offers for a car, the loan session and the
 * loan application. The offers come as {head: {result, message}, body: "..."}, with the offer list
 * encoded in body (see decrypt).
 */
public class FinanceApi {

    private static final Gson gson = new Gson();

    /**
     * One page of loan offers for a car at a price, in a city, with a down-payment ratio (0.3 for
     * 30%) and a term in months.
     */
    public static RequestHandle queryFinanceProducts(int pageNo, String carPrice, String carId, String cityId,
            float downPaymentRatio, int loanMonths, ResponseCallback<JsonJinRong> callback) {
        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(pageNo));
        params.put("carprice", carPrice);
        params.put("carid", carId);
        params.put("cityid", cityId);
        params.put("downpayment", String.valueOf(downPaymentRatio));
        params.put("months", String.valueOf(loanMonths));
        return CarApi.client().get(null, CarApi.BASE_URL + "/finance/products", params,
                new Delivery<JsonJinRong>(JsonJinRong.class, callback));
    }

    /**
     * Opens the loan session at url (taken from the online configuration); without one, at the
     * module's own session address. Answer: {code, msg}, code 0 when the session is open.
     */
    public static void requestLoanSession(Context context, RequestParams params, String url,
            ResponseCallback<JsonBaseResult> callback) {
        if (TextUtils.isEmpty(url)) {
            url = CarApi.BASE_URL + "/finance/session";
        }
        CarApi.client().post(context, url, params, new Delivery<JsonBaseResult>(JsonBaseResult.class, callback));
    }

    /** Sends the loan application the caller filled in: {code, msg}, code 0 on success. */
    public static void requestLoanOrder(Context context, RequestParams params, ResponseCallback<JsonBaseResult> callback) {
        CarApi.client().post(context, CarApi.BASE_URL + "/finance/order", params,
                new Delivery<JsonBaseResult>(JsonBaseResult.class, callback));
    }

    /**
     * The offer list of a queryFinanceProducts answer as JSON array text. The body carries it
     * Base64-encoded (UTF-8); a body that already is a JSON array is taken as it is. Returns null
     * for a body that decodes to no JSON array.
     */
    public static String decrypt(String body) {
        if (body == null) {
            return null;
        }
        String text = body.trim();
        if (!text.startsWith("[")) {
            try {
                text = new String(Base64.decode(text, Base64.DEFAULT), "UTF-8").trim();
            } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                return null;
            }
        }
        return text.startsWith("[") && text.endsWith("]") ? text : null;
    }

    /** Parses the answer as cls and hands it, or the failure, to the callback. */
    static class Delivery<T> extends AsyncHttpResponseHandler {
        private final Class<T> cls;
        private final ResponseCallback<T> callback;

        Delivery(Class<T> cls, ResponseCallback<T> callback) {
            this.cls = cls;
            this.callback = callback;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] body) {
            T result;
            try {
                result = gson.fromJson(body == null ? null : new String(body, "UTF-8"), cls);
            } catch (UnsupportedEncodingException | RuntimeException e) {
                callback.onFailure(new RequestError(statusCode, e.getMessage(), e));
                return;
            }
            if (result == null) {
                callback.onFailure(new RequestError(statusCode, "empty response", null));
                return;
            }
            callback.onSuccess(result);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
            callback.onFailure(new RequestError(statusCode, error == null ? null : error.getMessage(), error));
        }
    }
}
