package http;

import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Request parameters of every API call: loopj's RequestParams plus the query-string and body forms
 * the signing in BaseApi/AbstractApi reads.
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

    /** Keys put with putQuery: they also go into the URL query of a POST. */
    private final Set<String> queryKeys = Collections.synchronizedSet(new LinkedHashSet<String>());

    public RequestParams() {
        super();
    }

    public boolean contains(String key) {
        return has(key);
    }

    public boolean containsKey(String key) {
        return has(key);
    }

    /** An int array goes as its ids joined with commas, e.g. {31, 32} as "31,32". */
    public void put(String key, int[] values) {
        put(key, java.util.Arrays.toString(values).replaceAll("[\\[\\] ]", ""));
    }

    public void putIfAbsent(String key, String value) {
        if (!has(key)) {
            put(key, value);
        }
    }

    public void putQuery(String key, String value) {
        put(key, value);
        if (value != null) {
            queryKeys.add(key);
        }
    }

    /**
     * The url-encoded k=v&k=v form of the string parameters.
     */
    public String toQueryString() {
        return getParamString();
    }

    /**
     * The query string of the parameters put with putQuery, empty when there are none.
     */
    public String getQueryString() {
        RequestParams query = new RequestParams();
        synchronized (queryKeys) {
            for (String key : queryKeys) {
                String value = urlParams.get(key);
                if (value != null) {
                    query.put(key, value);
                }
            }
        }
        return query.toQueryString();
    }

    public HttpEntity toEntity(ResponseHandlerInterface handler) throws IOException {
        return getEntity(handler);
    }

    /**
     * The request body as text (the url-encoded form for plain parameters).
     */
    public String getBodyString() throws IOException {
        HttpEntity entity = getEntity(null);
        return entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
    }
}
