/*
 * Turns an HTTP response into an object of the subclass's type argument T and reports a result
 * code. onSuccess starts a thread running ResponseParseTask, which posts back either
 * ParsedResultTask, which calls handleData, or ErrorTask, which calls onFailure; each then sends
 * the finish message. dispatchResult passes the stored resultCode, list and data to the three
 * result hooks. resultCode is 3 after onStart, 16 after a failure, or one of the codes handleData
 * sets.
 */
package app.util;

import android.os.Message;

import cn.branonex.chelunwelfare.model.chelun.JsonBaseToObject;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

import net.HttpResponseHandler;
import app.common.Logger;

public class JsonResponseHandler<T extends JsonBaseToObject>
        extends HttpResponseHandler {
    final Gson gson = new Gson();
    private T data;
    private List<?> listData;
    private int pageSize;
    private int resultCode;
    private int state;

    public JsonResponseHandler(int size) {
        pageSize = size;
    }

    public void onListLoaded(List<?> list) {
    }

    public void onDataLoaded(T result) {
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], String responseBody) {
        String body;
        // preprocessResponse returns null by default, so the raw body is used; text returned by a
        // subclass override is trimmed. The method is called twice here.
        if (preprocessResponse(responseBody) == null) {
            body = responseBody;
        } else {
            body = preprocessResponse(responseBody).trim();
        }
        // A 204 response carries no body, so parsing is skipped and the list hook gets null.
        if (statusCode != 204) {
            // Reads T from the generic superclass, so the handler must be a subclass with a
            // concrete type, e.g. new JsonResponseHandler<Foo>(20) {}. A plain instance has no
            // ParameterizedType superclass and the cast throws.
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            Logger.log(type.toString());
            (new Thread(new ResponseParseTask(this, body, type, statusCode, headers, responseBody))).start();
            return;
        } else {
            onListLoaded(null);
            sendFinishMessage();
            return;
        }
    }

    private static final Object lock = new Object();

    // Message 3 is passed on only once it has been sent twice; the first one becomes 99.
    @Override
    protected Message obtainMessage(int what, Object obj) {
        // state counts 3 messages. After a 2, the first 3 makes state 1 and becomes 99, and the
        // next makes it 2 and passes. After a 1, state is already 2, so the next 3 passes at once.
        if (what == 2) {
            state = 0;
        }
        if (what == 1) {
            state = 2;
        }
        if (what == 3) {
            synchronized (lock) {
                state++;
                if (state < 2) {
                    what = 99;
                }
            }
        }
        return super.obtainMessage(what, obj);
    }

    protected String preprocessResponse(String s) {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        resultCode = 3;
    }

    @Override
    public void onFailure(int statusCode, Header headers[], String responseBody, Throwable throwable) {
        resultCode = 16;
    }

    @Override
    public void dispatchResult() {
        onStateChanged(resultCode);
        onListResult(resultCode, listData);
        onDataResult(resultCode, data);
    }

    public void onStateChanged(int code) {
    }

    public void onListResult(int code, List<?> list) {
    }

    public void onDataResult(int code, T result) {
    }

    /**
     * result must be non-null because getCode() is read first. Code 1 with a list shorter than pageSize
     * gives 7; a full page gives 8. For example, pageSize 20 with 12 items gives 7. An empty or
     * null list gives 96, and any other code gives 80.
     */
    void handleData(T result) {
        data = result;
        if (result.getCode() == 1) {
            onDataLoaded(result);
            if (result != null && result.getListData() != null && result.getListData().size() != 0) {
                if (result.getListData().size() < pageSize) {
                    resultCode = 7;
                } else {
                    resultCode = 8;
                }
                // listData is only assigned here, so with codes 96 and 80 it keeps its earlier
                // value.
                listData = result.getListData();
                onListLoaded(result.getListData());
            } else {
                resultCode = 96;
            }
        } else {
            resultCode = 80;
        }
    }
}
