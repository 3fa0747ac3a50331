/*
 * Turns a loopj byte response into text with the handler's charset, then parses it with Gson into
 * the type bound to T. That type is found by walking the subclass chain's generic superclasses. A
 * body that starts with "[" is parsed as a List of T and goes only to onSuccess(List). Any other
 * body goes to onResponse and then onSuccess(T). A parse error, or a body that parses to null,
 * turns the success into a call to the string onFailure. Progress hooks wrap each request:
 * showProgress on start, then dismissProgress followed by onUpdate on finish.
 */
package http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses the response body with Gson into the type argument the subclass declares. An object body
 * goes to onResponse(Object) and onSuccess(T), an array body to onSuccess(List). Bodies that do
 * not parse go to onFailure.
 */
public class JsonResponseCallback<T> extends AsyncHttpResponseHandler {
    private static final Gson gson = new Gson();

    public JsonResponseCallback() {
        super();
    }

    @Override
    public void onStart() {
        showProgress();
    }

    @Override
    public void onFinish() {
        dismissProgress();
        // onUpdate runs after the progress is dismissed and after both success and failure.
        onUpdate();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        onSuccess(statusCode, headers, decode(responseBody));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, headers, decode(responseBody), error);
    }

    @SuppressWarnings("unchecked")
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Object parsed;
        // A null body becomes "". Gson gives null for an empty text, so it ends up in onFailure as
        // "Empty response body".
        String body = responseString == null ? "" : responseString.trim();
        try {
            Type type = getDataType();
            // Leading whitespace was trimmed first, so " [ ... ]" also counts as an array.
            if (body.startsWith("[")) {
                parsed = gson.fromJson(body, TypeToken.getParameterized(List.class, type).getType());
                onSuccess((List<T>) parsed);
                return;
            }
            parsed = gson.fromJson(body, type);
            if (parsed == null) {
                throw new IllegalStateException("Empty response body");
            }
        } catch (Exception e) {
            // The text is turned back into bytes with the same charset, so the byte onFailure
            // decodes it again and passes it to the string onFailure together with the parse
            // error.
            onFailure(statusCode, headers, encode(responseString), e);
            return;
        }
        // onResponse gets the parsed object before the typed onSuccess. Neither runs for array
        // bodies.
        onResponse(parsed);
        onSuccess((T) parsed);
    }

    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    public void onResponse(Object object) {
    }

    public void onSuccess(T t) {
    }

    public void onSuccess(List<T> list) {
    }

    public void onUpdate() {
    }

    public void showProgress() {
    }

    public void dismissProgress() {
    }

    /**
     * The type bound to T up the class hierarchy. A subclass that extends this class raw (as
     * BaseJsonCallback does) gets the first concrete type argument of its own hierarchy; with none,
     * JsonObject.
     */
    private Type getDataType() {
        Map<TypeVariable<?>, Type> bindings = new HashMap<TypeVariable<?>, Type>();
        Type firstConcrete = null;
        // Walks up from the runtime class and stops before this class, recording which type each
        // superclass type variable is bound to.
        for (Class<?> cls = getClass(); cls != null && cls != JsonResponseCallback.class; cls = cls.getSuperclass()) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] vars = cls.getSuperclass().getTypeParameters();
                for (int i = 0; i < args.length; i++) {
                    Type arg = args[i];
                    // A variable bound further down the chain is replaced by its known type.
                    // Example: C extends B<Bar> and B<X> extends JsonResponseCallback<X>. The
                    // first step records X=Bar, and the next step maps T to Bar.
                    if (arg instanceof TypeVariable && bindings.containsKey(arg)) {
                        arg = bindings.get(arg);
                    }
                    bindings.put(vars[i], arg);
                    // The first non-variable argument seen, counted from the most derived class,
                    // is kept as a fallback for chains where T itself never gets a concrete type.
                    if (firstConcrete == null && !(arg instanceof TypeVariable)) {
                        firstConcrete = arg;
                    }
                }
            }
        }
        // The binding of this class's own T is preferred; a missing or still-variable binding
        // falls back to firstConcrete and then to JsonObject.
        Type type = bindings.get(JsonResponseCallback.class.getTypeParameters()[0]);
        if (type == null || type instanceof TypeVariable) {
            type = firstConcrete;
        }
        return type == null ? JsonObject.class : type;
    }

    /**
     * A charset the platform does not support falls back to the platform default charset instead
     * of failing.
     */
    private String decode(byte[] body) {
        if (body == null) {
            return null;
        }
        try {
            return new String(body, getCharset());
        } catch (UnsupportedEncodingException e) {
            return new String(body);
        }
    }

    private byte[] encode(String body) {
        if (body == null) {
            return null;
        }
        try {
            return body.getBytes(getCharset());
        } catch (UnsupportedEncodingException e) {
            return body.getBytes();
        }
    }
}
