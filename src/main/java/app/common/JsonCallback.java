/*
 * Turns a JSON HTTP reply into success or failure by comparing its "code" field with the code
 * given at construction. A match calls onSuccess(Context, JSONObject); a mismatch calls
 * onFailure(Context, int, String) with the server's message or a default. Transport failures from
 * either onFailure overload, and a JSONException raised while reading the code or inside
 * onSuccess, go to onNetworkError, which logs and shows a toast by default. onFinish runs before
 * the outcome hook on each of these paths, so subclasses can end loading UI there.
 */
package app.common;

import android.content.Context;

import http.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonCallback extends JsonResponseHandler {
    private final String tag;
    /**
     * The reply code that counts as success, compared by equality. Any other value, including one
     * the server adds later, is treated as failure.
     */
    private final int expectedCode;
    private Context context;
    private boolean silent;

    /**
     * The context is kept so it can be handed back to every outcome hook and used for toasts.
     */
    protected JsonCallback(Context context, String tag, int expectedCode) {
        Logger.info("WelfareLog", tag);
        this.tag = tag;
        this.expectedCode = expectedCode;
        this.context = context;
    }

    protected JsonCallback(Context context, String tag, int expectedCode, boolean silent) {
        this(context, tag, expectedCode);
        this.silent = silent;
    }

    @Override
    public void onStart() {
    }

    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Logger.info("WelfareLog", tag + " " + response.toString());
        onFinish();
        try {
            int code = response.getInt("code");
            if (code != expectedCode) {
                // optString falls back to the default text when msg is absent. For example, with
                // expected code 1, the reply {"code":5} calls onFailure(context, 5, default text).
                String msg = response.optString("msg", "系统错误，请稍后再试");
                // Code 10000 shows a toast as well; onFailure still runs afterwards.
                if (code == 10000) {
                    Logger.toast(context, "服务器打瞌睡了");
                }
                onFailure(context, code, msg);
            } else {
                onSuccess(context, response);
            }
        } catch (JSONException e) {
            // A missing "code", or a JSONException thrown by the subclass's onSuccess, ends here,
            // and is reported through onNetworkError.
            e.printStackTrace();
            onNetworkError(context, statusCode, e);
        }

    }

    /**
     * This hook may throw JSONException. The onSuccess above catches it and reports it as a
     * network error with the reply's HTTP status.
     */
    protected void onSuccess(Context context, JSONObject result) throws JSONException {
    }

    protected void onFailure(Context context, int code, String msg) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Logger.error("WelfareLog", tag + " errorResponse=" + errorResponse);
        onFinish();
        // throwable may be null here; onNetworkError checks for null before printing it.
        this.onNetworkError(context, statusCode, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Logger.error("WelfareLog", tag + " responseString=" + responseString);
        onFinish();
        this.onNetworkError(context, statusCode, throwable);
    }

    protected void onNetworkError(Context context, int statusCode, Throwable throwable) {
        Logger.info("WelfareLog", tag + " statusCode=" + statusCode);
        if (throwable != null) {
            throwable.printStackTrace();
        }
        Logger.toast(context, "网络不给力");
    }

    @Override
    public void onCancel() {

    }
}
