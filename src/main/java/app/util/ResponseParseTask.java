package app.util;

import cn.branonex.chelunwelfare.model.chelun.JsonBaseToObject;

import java.lang.reflect.Type;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Runs on the worker thread. Only bodies starting with "{" are parsed; arrays and non-JSON become
 * errors. Any exception, including from Gson, is posted as an ErrorTask.
 */
class ResponseParseTask
        implements Runnable {

    final Header headers[];
    final JsonResponseHandler handler;
    final String body;
    final String rawBody;
    final Type type;
    final int statusCode;

    ResponseParseTask(JsonResponseHandler jsonresponsehandler, String s, Type type1, int i,
                      Header aheader[], String s1) {
        handler = jsonresponsehandler;
        body = s;
        type = type1;
        statusCode = i;
        headers = aheader;
        // Kept so onFailure gets the unprocessed body.
        rawBody = s1;
    }

    @Override
    public void run() {
        try {
            if (body.startsWith("{")) {
                JsonBaseToObject jsonbasetoobject =
                        (JsonBaseToObject) handler.gson.fromJson(body, type);
                ParsedResultTask parsedresulttask =
                        new ParsedResultTask(this, jsonbasetoobject);
                handler.postRunnable(parsedresulttask);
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
