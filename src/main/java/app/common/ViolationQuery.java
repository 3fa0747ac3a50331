/*
 * Runs a multi-step violation lookup for one car in one city against WelfareApi3. send makes the
 * first request, and each reply goes to ViolationResponseHandler. That handler either ends the
 * query through the QueryListener or, for code 9999, starts a socket relay, a captcha image fetch
 * or a hint dialog and raises step. Those paths come back through dispatch with fresh parameters
 * from buildParams that carry the current step.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Base64;

import api.WelfareApi3;
import http.JsonResponseHandler;
import http.RequestParams;
import cn.branonex.chelunwelfare.model.violation.Car;
import cn.branonex.chelunwelfare.model.violation.City;
import cn.branonex.chelunwelfare.view.BitmapCaptchaDialog;

import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 违法数据查询端
 */
public class ViolationQuery {

    /**
     * Callbacks for one query. onFinish follows each success or error report; tempCancel is true
     * only when the user cancels a captcha or hint dialog.
     */
    public interface QueryListener {

        public void onPrompt();

        public void onSuccess(JSONObject json);

        public void onError(String msg);

        public void onFinish(ViolationQuery query, boolean tempCancel);
    }

    /**
     * Ignores every callback except onFinish, which resets the query.
     */
    public static class NoOpQueryListener implements QueryListener {

        @Override
        public void onPrompt() {

        }

        @Override
        public void onSuccess(JSONObject json) {

        }

        @Override
        public void onError(String msg) {

        }

        @Override
        public void onFinish(ViolationQuery query, boolean tempCancel) {
            query.reset();
        }
    }

    Context context;
    /**
     * Bound to the constructing thread's Looper; socket threads post dialogs, errors and follow-up
     * sends through it.
     */
    Handler handler;
    JsonResponseHandler responseHandler;
    QueryListener listener;
    /**
     * Current round, starting at 1; it is sent as the step parameter and raised after each 9999
     * reply, and ViolationResponseHandler gives up once it reaches 15.
     */
    int step = 1;

    private Car car;
    City city;
    private Map<String, String> carParams;
    private Map<String, String> cityParams;

    public ViolationQuery(Context context, Car car, City city,
                          QueryListener listener) {
        this.context = context;
        this.listener = listener;

        this.car = car;
        this.city = city;
        this.cityParams = city.getParams();
        this.carParams = car.getParams();

        this.handler = new Handler();
        this.responseHandler = new ViolationResponseHandler(this);
    }

    /**
     * Fixed fields go first, then one entry for each city parameter key, valued from the car's map
     * under that same key; a key the car lacks gets the null that Map.get returns.
     */
    final RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.put("supc", "1");
        params.put("step", String.valueOf(step));
        params.put("carno", car.getPlate());
        params.put("cartype", car.getType());

        for (String key : cityParams.keySet()) {
            params.put(key, carParams.get(key));
        }
        return params;
    }

    public void send() {
        RequestParams params = buildParams();
        dispatch(params, null);
    }

    /**
     * A null params does nothing. Step 1 requests directly on the caller's thread. Later steps are
     * called from socket threads and dialog listeners, so they are posted to the handler and the
     * request starts on its thread.
     */
    void dispatch(RequestParams params, ByteArrayEntity entity) {
        if (params != null) {
            if (step == 1) {
                WelfareApi3.requestWithEntity(context, city.getApiKey(), params, entity, responseHandler);
            } else {
                handler.post(new SendRequestTask(this, params, entity));
            }
        }
    }

    final void handleSocketPost(JSONObject data) throws JSONException {
        String host = data.getString("host");
        String post = data.getString("post");
        // port arrives as a JSON string and is parsed as an integer.
        int port = Integer.valueOf(data.getString("port"));
        String temp = data.getString("temp");
        // post carries the raw request bytes in Base64.
        byte[] buf = Base64.decode(post, Base64.DEFAULT);
        HostSocketThread socketThread = new HostSocketThread(this, host, port, buf, temp);
        socketThread.start();
    }

    final void handleSocketImage(JSONObject data) throws JSONException {
        String host = data.getString("host");
        String post = data.getString("post");
        int port = Integer.valueOf(data.getString("port"));
        String temp = data.getString("temp");
        String hint = data.getString("hint");
        byte[] buf = Base64.decode(post, Base64.DEFAULT);
        ImageSocketThread socketThread = new ImageSocketThread(this, host, port, buf, hint, temp);
        socketThread.start();
    }

    final void showHintDialog(JSONObject data) throws JSONException {
        String temp = data.getString("temp");
        String prompt = data.getString("hint");
        // hintimg is optional; without it the dialog has no image.
        String img = data.optString("hintimg", null);
        Bitmap bmp = null;
        if (img != null) {
            byte[] buf = Base64.decode(img, Base64.DEFAULT);
            bmp = BitmapFactory.decodeByteArray(buf, 0, buf.length);
        }
        BitmapCaptchaDialog captchaDialog = new BitmapCaptchaDialog(context, prompt, bmp);
        captchaDialog.setListener(new TempDialogListener(this, temp));
        captchaDialog.show();
    }

    /**
     * Serialises a response back into bytes in this order: the status line, each header on its own
     * CRLF-terminated line, a blank CRLF line, the body, and then four extra bytes CR LF CR LF.
     * Example: a 100-byte head and a 50-byte body give a 154-byte array whose last four bytes are
     * that trailer.
     */
    byte[] buildRawResponse(HttpResponse resp, byte[] body) {
        StringBuilder builder = new StringBuilder();
        builder.append(resp.getStatusLine().toString());
        builder.append("\r\n");
        Header[] headers = resp.getAllHeaders();
        for (Header h : headers) {
            builder.append(h);
            builder.append("\r\n");
        }
        builder.append("\r\n");
        // Header text is encoded with the platform default charset.
        byte[] head = builder.toString().getBytes();
        byte[] buf = new byte[head.length + body.length + 4];
        System.arraycopy(head, 0, buf, 0, head.length);
        System.arraycopy(body, 0, buf, head.length, body.length);
        buf[buf.length - 4] = 0xd;
        buf[buf.length - 3] = 0xa;
        buf[buf.length - 2] = 0xd;
        buf[buf.length - 1] = 0xa;
        return buf;
    }

    /**
     * Sets step back to 1 and drops the car, city, parameter maps and response handler; context,
     * handler and listener are kept.
     */
    public void reset() {
        this.step = 1;
        this.car = null;
        this.city = null;
        this.cityParams = null;
        this.carParams = null;
        this.responseHandler = null;
    }
}
