/*
 * Stores one-time tip flags and update times in the private file "chelun_tips"; each flag reads
 * true until something writes false, meaning the tip is still due. These methods use the Context
 * as given, with no application-context fallback.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;

public class TipsPrefs {

    public static String prefName = "pref_meiri_cheyu";

    public static boolean shouldShowZanTip(Context context) {
        // The flag reads true until markZanTipShown stores false.
        SharedPreferences pref = context.getSharedPreferences("chelun_tips", Context.MODE_PRIVATE);
        return pref.getBoolean("tip_pref_zan_tipic", true);
    }

    /**
     * Shares key "tip_pref_zan_tipic" with shouldShowZanTip, so after this commit that method
     * returns false; getTipFlag with the same key reads the same flag.
     */
    public static void markZanTipShown(Context context) {
        SharedPreferences pref = context.getSharedPreferences("chelun_tips", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("tip_pref_zan_tipic", false);
        edit.commit();
    }

    // 参加活动tip
    public static void markJoinActivityTipShown(Context context) {
        SharedPreferences pref = context.getSharedPreferences("chelun_tips", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("tip_pref_join_activity", false);
        edit.commit();
    }

    public static boolean shouldShowJoinActivityTip(Context context) {
        SharedPreferences pref = context.getSharedPreferences("chelun_tips", Context.MODE_PRIVATE);
        return pref.getBoolean("tip_pref_join_activity", true);
    }

    // 友情车轮更新时间
    public static long getForumGroupUpdateTime(Context context) {
        // Both update times default to 0 when never stored and are read as longs, so whatever
        // writes them must store a long under the same key.
        SharedPreferences pref = context.getSharedPreferences("chelun_tips", Context.MODE_PRIVATE);
        return pref.getLong("tip_pref_forum_group_update", 0);
    }

    // 活动更新时间
    public static long getForumActUpdateTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences("chelun_tips", Context.MODE_PRIVATE);
        return pref.getLong("tip_pref_forum_act_update", 0);
    }

    /**
     * 设置提示标记
     */
    public static boolean setTipFlag(Context context, String key, boolean value) {
        // A null context returns false without writing, the same result as a failed commit.
        if (context == null)
            return false;
        SharedPreferences pref = context.getSharedPreferences("chelun_tips", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(key, value);
        return edit.commit();
    }

    /**
     * 获取显示状态
     */
    public static boolean getTipFlag(Context context, String key) {
        // A null context gives false while a missing key gives true, so a null context reads as
        // tip not due.
        if (context == null)
            return false;
        SharedPreferences pref = context.getSharedPreferences("chelun_tips", Context.MODE_PRIVATE);
        return pref.getBoolean(key, true);
    }

}
