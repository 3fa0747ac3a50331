/*
 * Parses JSON text with one shared Gson, returning null instead of throwing when the text does not
 * match the type.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.lang.reflect.Type;

/**
 * Gson parsing that gives null instead of throwing.
 */
public class JsonHelper {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            // Only RuntimeExceptions are caught, which covers Gson's syntax and type errors.
            return gson.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static Object fromJson(String json, Type type, boolean lenient) {
        if (json == null) {
            return null;
        }
        try {
            JsonReader reader = new JsonReader(new StringReader(json));
            // Lenient mode accepts relaxed syntax, such as unquoted names or single quotes, that
            // strict parsing rejects.
            reader.setLenient(lenient);
            return gson.fromJson(reader, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
