/*
 * Keeps per-bar records in the private file "chelun_mybarinfo"; a null Context is replaced by the
 * application context when reading.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;

import cn.branonex.chelunwelfare.app.WelfareApplication;

import java.util.Map;

/**
 * 贴吧消息提示
 */
public class BarInfoPrefs {
    private static String prefName = "chelun_mybarinfo";
    private static String keySuffix = "_lp";

    private static String tipsIndicatorKey = "bar_tips_indicator";

    /**
     * Updates only bars already present: for barId "12" the key "12_lp" must exist, then
     * updateTime goes there and the current millis under "12"; a null context returns before
     * anything is read.
     */
    public static void saveBarTip(Context context, String barId, String updateTime) {
        if (context == null)
            return;

        SharedPreferences pre = orAppContext(context).getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        if (pre.contains(suffixedKey(barId))) {
            SharedPreferences.Editor edit = pre.edit();
            edit.putString(suffixedKey(barId), updateTime);
            edit.putLong(barId, System.currentTimeMillis());
            edit.commit();
        }
    }

    /**
     * Returns every entry, so string values under "_lp" keys and long values under bare bar ids
     * come back mixed.
     */
    public static Map<String, ?> getAllBarInfo(Context context) {
        SharedPreferences pre = orAppContext(context).getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        return pre.getAll();
    }

    private static String suffixedKey(String key) {
        return key + keySuffix;
    }

    private static Context orAppContext(Context context) {
        return context == null ? WelfareApplication.getAppContext() : context;
    }

}
