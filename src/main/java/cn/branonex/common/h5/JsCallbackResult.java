/*
 * Holds a numeric result code, an optional map of extra values, and the callback id a result is
 * delivered to. It renders these as a JavaScript object literal for CLWebView.sendResult. Code 1
 * means success, and CLWebViewClient uses -404 for unknown commands.
 */
package cn.branonex.common.h5;

import java.util.HashMap;
import java.util.Map;

public class JsCallbackResult {

    private int resultCode;
    private Map<String, Object> data;

    public String callbackId;
    /**
     * Set by the doShare handler to a second result addressed to the page's share callback.
     */
    public JsCallbackResult otherCallbackId;

    public JsCallbackResult() {
        data = new HashMap<>();
    }

    public void putData(String key, int value) {
        data.put(key, value);
    }

    /**
     * Keys are written unquoted, so the text is a JavaScript literal rather than strict JSON.
     * Example: success("3") plus putData("code", 1) gives {result:1,data:{code:1}}; with no data
     * it is {result:1}.
     */
    public String toJsonString() {
        StringBuilder result = new StringBuilder();
        result.append("{");
        result.append("result:").append(resultCode);

        if (!data.isEmpty()) {
            result.append(",");
            result.append("data:{");
            int len = data.size(), index = 0;
            for (String key : data.keySet()) {
                index++;
                result.append(key).append(":");
                Object value = data.get(key);
                if (value instanceof Integer) {
                    result.append((int) value);
                } else if (value instanceof Long) {
                    result.append((int) value);
                } else if (value instanceof String) {
                    result.append("\"").append((String) value).append("\"");
                } else {
                    result.append(value);
                }
                // Commas go only between entries, counted against the map size; HashMap leaves the
                // key order unspecified.
                if (index < len) {
                    result.append(",");
                }
            }
            result.append("}");
        }
        result.append("}");
        return result.toString();
    }


    public static JsCallbackResult success(String callbackId) {
        return create(callbackId, 1);
    }

    public static JsCallbackResult create(String callbackId, int code) {
        JsCallbackResult result = new JsCallbackResult();
        result.callbackId = callbackId;
        result.resultCode = code;
        return result;
    }

}
