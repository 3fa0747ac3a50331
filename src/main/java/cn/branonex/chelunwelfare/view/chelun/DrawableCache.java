/*
 * Turns drawable resource ids and asset icon names into BitmapDrawables, keeping the decoded
 * bitmaps in a shared LRU map keyed by their source. getResourceDrawable and getAssetDrawable go
 * through synchronized loaders that look up the key, decode on a miss and store only non-null
 * results, so a failed decode is retried on the next request. The context is fetched from
 * WelfareApplication on the first load and reused after that, while getLinkDrawable reads straight
 * from resources without caching. Callers get the single instance from getInstance.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.WelfareApplication;

import java.io.InputStream;
import java.util.Map;

import app.common.Logger;

/**
 * Caches assets and resources bitmaps in memory
 */
public final class DrawableCache {

    /**
     * Filled lazily by the loaders from WelfareApplication.getAppContext(); both drawable getters
     * call a loader before they read it.
     */
    private Context context;

    private DrawableCache() {
    }

    /**
     * Shared by every load; an access-ordered LinkedHashMap reorders entries even on get, and both
     * loaders that touch it are synchronized. Keys are "res-<id>" or "assets-<type>-<name>".
     */
    private final static Map<String, Bitmap> bitmapCache = new LruBitmapCache(180, 0.7f, true);

    /**
     * Loads drawables from the application resources
     *
     * @param resId drawable resource id
     * @return a bitmap drawable
     */
    public Drawable getResourceDrawable(int resId) {
        final Bitmap bitmap = loadResourceBitmap(resId);

        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Loads drawables from the application assets
     *
     * @param name drawable name
     * @return a bitmap drawable
     */
    public Drawable getAssetDrawable(String name) {
        // Type 1 is the only asset type the loader decodes; a missing or undecodable icon leaves
        // the drawable with a null bitmap.
        final Bitmap bitmap = loadAssetBitmap(1, name);

        return new BitmapDrawable(context.getResources(), bitmap);
    }

    // type 1: forum icons under assets/forum_icon
    private synchronized Bitmap loadAssetBitmap(int type, String name) {
        Bitmap bitmap = null;
        if (context == null) {
            context = WelfareApplication.getAppContext();
        }
        String key = buildAssetKey(type, name);
        if (bitmapCache.containsKey(key)) {
            bitmap = bitmapCache.get(key);
        } else if (type == 1) {
            try {
                AssetManager mgr = context.getAssets();
                // For the name "car" this opens forum_icon/car.png from the assets.
                String path = "forum_icon/" + name + ".png";
                final InputStream in = mgr.open(path);
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
                if (bitmap != null) {
                    bitmapCache.put(key, bitmap);
                }
            } catch (Exception e) {
                Logger.log(e);
            }
        }

        return bitmap;
    }

    private synchronized Bitmap loadResourceBitmap(int resId) {
        if (context == null) {
            context = WelfareApplication.getAppContext();
        }
        Bitmap bitmap = null;
        String key = "res-" + resId;
        if (bitmapCache.containsKey(key)) {
            bitmap = bitmapCache.get(key);
        } else {
            try {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                if (bitmap != null) {
                    bitmapCache.put(key, bitmap);
                }
            } catch (Exception e) {
                Logger.log(e);
            }
        }

        return bitmap;
    }

    /**
     * 创建链接可点击用的Drawable
     */
    public Drawable getLinkDrawable() {
        Resources rs = null;
        if (context != null) {
            rs = context.getResources();
        } else {
            rs = WelfareApplication.getAppContext().getResources();
        }
        // Built from resources on every call, not cached, and it does not fill the context field.
        return rs.getDrawable(R.drawable.selector_generic_forumtext_link);
    }

    private String buildAssetKey(int type, String name) {
        final StringBuilder builder = new StringBuilder();
        builder.append("assets").append("-").append(type).append("-").append(name);
        return builder.toString();
    }

    private static DrawableCache instance = null;
    private final static Object lock = new Object();

    /**
     * Double-checked creation under the lock yields one shared instance.
     */
    public static DrawableCache getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DrawableCache();
                }
            }
        }
        return instance;
    }
}
