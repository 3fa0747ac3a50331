/*
 * Runs on a background thread started by JsonResponseHandler.onSuccess, so Gson parsing stays off
 * the handler's thread. It keeps the status, headers and original body so ErrorTask can pass them
 * to onFailure, and posts its outcome back through postRunnable.
 */
package app.util;

import cn.branonex.chelunwelfare.model.chelun.JsonBaseToObject;

import java.lang.reflect.Type;

import org.apache.http.Header;
import org.json.JSONException;

class ResponseParseTask
        implements Runnable {

    final Header headers[];
    final JsonResponseHandler handler;
    final String body;
    final String rawBody;
    final Type type;
    final int statusCode;

    ResponseParseTask(JsonResponseHandler responseHandler, String bodyToParse, Type responseType, int status,
                      Header responseHeaders[], String originalBody) {
        handler = responseHandler;
        body = bodyToParse;
        type = responseType;
        statusCode = status;
        headers = responseHeaders;
        rawBody = originalBody;
    }

    @Override
    public void run() {
        try {
            // Only a JSON object is parsed; an array or any other text becomes a JSONException.
            // The body must begin with the brace itself, because leading whitespace is trimmed
            // only when preprocessResponse returns text.
            if (body.startsWith("{")) {
                JsonBaseToObject result =
                        (JsonBaseToObject) handler.gson.fromJson(body, type);
                ParsedResultTask resultTask =
                        new ParsedResultTask(this, result);
                handler.postRunnable(resultTask);
            } else if (body.startsWith("[")) {
                throw new JSONException("不支持 数组类型的json");
            } else {
                throw new JSONException("Response is not Json string.");
            }
        } catch (Exception e) {
            handler.postRunnable(new ErrorTask(this, e));
        }

    }
}
