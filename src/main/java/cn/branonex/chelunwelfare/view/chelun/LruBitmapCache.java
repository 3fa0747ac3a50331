/*
 * A LinkedHashMap that drops its eldest entry whenever an insert takes it past 120 entries; with
 * access order on, that entry is the least recently used bitmap.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

final class LruBitmapCache extends LinkedHashMap<String, Bitmap> {
    LruBitmapCache(int capacity, float loadFactor, boolean accessOrder) {
        super(capacity, loadFactor, accessOrder);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
        return size() > 120;
    }
}
