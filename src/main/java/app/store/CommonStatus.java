/*
 * Reads and writes small status values in one private file, "chelun_common_status", opened afresh
 * on each call. Every method routes its Context through orAppContext, so null is accepted and
 * replaced by the application context. Setters use commit, which writes synchronously and returns
 * whether the write succeeded; getters fall back to 0, null or false when a key is missing.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;

import cn.branonex.chelunwelfare.app.WelfareApplication;

public class CommonStatus {

    private static String prefName = "chelun_common_status";

    public static long getManagerAwakeTips(Context context) {
        SharedPreferences pre = orAppContext(context).getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pre.getLong("manager_awake_tips", 0);
    }

    /**
     * The value is read back by getManagerAwakeTips, where 0 doubles as the not-set state that
     * TopicPermissions.syncManagerTips checks for.
     */
    public static boolean setManagerAwakeTips(Context context, long value) {
        SharedPreferences pre = orAppContext(context).getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putLong("manager_awake_tips", value);
        return editor.commit();
    }

    /**
     * Name, fid and type go into one commit, so the three default-forum keys are written together;
     * the getters below read each one separately with defaults null, null and 0.
     */
    public static boolean saveDefaultForum(Context context, String name, String fid, int type) {
        SharedPreferences pre = orAppContext(context).getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        edit.putString("send_topic_default_forum_name", name);
        edit.putString("send_topic_default_forum_fid", fid);
        edit.putInt("send_topic_default_forum_type", type);
        return edit.commit();
    }

    public static String getDefaultForumName(Context context) {
        SharedPreferences pre = orAppContext(context).getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pre.getString("send_topic_default_forum_name", null);
    }

    public static String getDefaultForumFid(Context context) {
        SharedPreferences pre = orAppContext(context).getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pre.getString("send_topic_default_forum_fid", null);
    }

    public static int getDefaultForumType(Context context) {
        SharedPreferences pre = orAppContext(context).getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pre.getInt("send_topic_default_forum_type", 0);
    }

    private static Context orAppContext(Context context) {
        return context == null ? WelfareApplication.getAppContext() : context;
    }

    /**
     * Caller-chosen keys land in the same file as the fixed keys above, so a key must differ from
     * them to avoid overwriting them.
     */
    public static boolean setBoolean(Context context, String key, boolean value) {
        SharedPreferences pre = orAppContext(context).getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        edit.putBoolean(key, value);
        return edit.commit();
    }

    /**
     * Returns false for a key setBoolean has never written.
     */
    public static boolean getBoolean2(Context context, String key) {
        SharedPreferences pre = orAppContext(context).getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pre.getBoolean(key, false);
    }

    public static boolean setInt(Context context, String key, int value) {
        SharedPreferences pre = orAppContext(context).getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        edit.putInt(key, value);
        return edit.commit();
    }

    public static int getInt2(Context context, String key) {
        SharedPreferences pre = orAppContext(context).getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pre.getInt(key, 0);
    }

}
