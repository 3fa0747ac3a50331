package cache;

/**
 * A value read from the response cache (or returned by a synchronous request), with the time it
 * was saved and how long it stays fresh. An expiry of 0 or less never goes stale.
 */
public class CacheResult<T> {
    private T value;
    private long time;
    private long expiry;

    /** A result with no value. */
    public CacheResult() {
        this(null, 0, 0);
    }

    public CacheResult(T value, long time, long expiry) {
        this.value = value;
        this.time = time;
        this.expiry = expiry;
    }

    /** Holds value as saved at time (a synchronous request's answer). */
    public void set(T value, long time) {
        this.value = value;
        this.time = time;
    }

    public T getData() {
        return value;
    }

    public T getResult() {
        return value;
    }

    public T getValue() {
        return value;
    }

    public boolean hasCache() {
        return value != null;
    }

    public boolean hasData() {
        return value != null;
    }

    public boolean hasValue() {
        return value != null;
    }

    public boolean isSuccess() {
        return value != null;
    }

    public boolean isAvailable() {
        return isValid();
    }

    public boolean isValid() {
        return value != null && !isExpired();
    }

    public boolean isExpired() {
        return expiry > 0 && System.currentTimeMillis() - time > expiry;
    }

    public boolean isFresh() {
        return !isExpired();
    }
}
