/*
 * Reads and writes user settings in the private file "setting_config_prefs", with key names held
 * in the static fields below and a null Context replaced by the application context.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;

import cn.branonex.chelunwelfare.app.WelfareApplication;

public class SettingsPrefs {

    private static String prefName = "setting_config_prefs";
    private static String hasImgKey = "setting_config_has_img";
    private static String lightValueKey = "setting_light_value";
    private static String fontSizeKey = "setting_text_font_size";
    private static String refreshCarTypeTimeKey = "refresh_car_type_time"; //刷新车型数据时间
    private static String shareLocationTagKey = "setting_share_location_tag";
    private static String openVoiceModeKey = "setting_open_voice_mode";
    private static String changeVoiceFirstKey = "setting_change_voice_first";

    /**
     * Voice mode reads as off until the key is stored.
     */
    public static boolean isVoiceModeOpen(Context context) {
       SharedPreferences pre = orAppContext(context).getSharedPreferences(prefName
                , Context.MODE_PRIVATE);
       return pre.getBoolean(openVoiceModeKey,false);
    }

  /**
   * Unlike the other flags this defaults to true, so it reads true until setChangeVoiceFirst
   * stores a value.
   */
  public static boolean isChangeVoiceFirst(Context context) {
       SharedPreferences pre = orAppContext(context).getSharedPreferences(prefName
                , Context.MODE_PRIVATE);
       return pre.getBoolean(changeVoiceFirstKey,true);
    }

    /**
     * Writes with commit, which blocks until the write is done, and drops its boolean result.
     */
    public static void setChangeVoiceFirst(Context context, boolean value) {
        SharedPreferences pre = orAppContext(context).getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean(changeVoiceFirstKey, value);
        editor.commit();
    }

    /**
     * 是否有图模式
     */
    public static boolean hasImage(Context context) {
        // Image mode reads as off when the key is missing.
        SharedPreferences pre = orAppContext(context).getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        return pre.getBoolean(hasImgKey, false);
    }

    public static int getFontSize(Context context) {
        // Font size is stored as an int level and defaults to 2 when never set.
        SharedPreferences pre = orAppContext(context).getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pre.getInt(fontSizeKey, 2);
    }

    private static Context orAppContext(Context context) {
        return context == null ? WelfareApplication.getAppContext() : context;
    }

}
