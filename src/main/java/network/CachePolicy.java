package network;

/**
 * Whether HttpRequester answers from a stored copy of the response. Instances are immutable;
 * withExpiry returns a copy with a freshness window.
 */
public final class CachePolicy {
    /** Never read the cache. */
    public static final CachePolicy NETWORK_ONLY = new CachePolicy(false, false, false, 0);
    /** Network first; the stored copy answers when the network fails. */
    public static final CachePolicy NETWORK_ELSE_CACHE = new CachePolicy(false, true, false, 0);
    /** A fresh stored copy answers; else the network. */
    public static final CachePolicy CACHE_ELSE_NETWORK = new CachePolicy(true, false, false, 0);
    /** The stored copy answers first, then the network answers again. */
    public static final CachePolicy CACHE_THEN_NETWORK = new CachePolicy(true, false, true, 0);

    private final boolean cacheFirst;
    private final boolean cacheOnFailure;
    private final boolean networkAfterCache;
    private final long expiry;

    private CachePolicy(boolean cacheFirst, boolean cacheOnFailure, boolean networkAfterCache, long expiry) {
        this.cacheFirst = cacheFirst;
        this.cacheOnFailure = cacheOnFailure;
        this.networkAfterCache = networkAfterCache;
        this.expiry = expiry;
    }

    public CachePolicy withExpiry(long ms) {
        return new CachePolicy(cacheFirst, cacheOnFailure, networkAfterCache, ms);
    }

    /** Whether a stored copy is read before the network. */
    public boolean isCacheFirst() {
        return cacheFirst;
    }

    /** Whether a stored copy answers when the network fails. */
    public boolean isCacheOnFailure() {
        return cacheOnFailure;
    }

    /** Whether the network is asked even after a stored copy answered. */
    public boolean isNetworkAfterCache() {
        return networkAfterCache;
    }

    /** Whether any response is stored. */
    public boolean usesCache() {
        return cacheFirst || cacheOnFailure;
    }

    /** Freshness window in ms; 0 means a stored copy never goes stale. */
    public long getExpiry() {
        return expiry;
    }
}
