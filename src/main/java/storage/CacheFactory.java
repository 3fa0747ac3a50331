package storage;

import cache.CacheResult;

import com.google.gson.Gson;

import http.HttpExecutor;

/**
 * Reads objects from the response cache.
 */
public class CacheFactory {
    private static final Gson gson = new Gson();

    /**
     * The response stored under key, parsed to cls, with the time it was saved; an empty result
     * when there is none or it does not parse.
     */
    public static <T> CacheResult<T> create(HttpExecutor cacheClient, Class<T> cls, String key, long expireMs) {
        HttpExecutor.CacheEntry entry = cacheClient == null ? null : cacheClient.getCacheEntry(key);
        if (entry == null) {
            return new CacheResult<T>(null, 0, expireMs);
        }
        try {
            return new CacheResult<T>(gson.fromJson(entry.body, cls), entry.time, expireMs);
        } catch (RuntimeException e) {
            return new CacheResult<T>(null, 0, expireMs);
        }
    }
}
