/*
 * Tracks three one-time tips as booleans in a private preferences file. A key that has never been
 * written reads as true.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each check returns true once and flips its own flag in "dalribex_tips", so later calls return
 * false. Calling a check only to peek uses up the tip.
 */
public class FirstTimeTipsPrefs {

  /**
   * A fresh install or cleared app data gives the default of true, so the tip shows. commit writes
   * synchronously before returning, so a second call made right after sees false.
   */
  public static boolean isFirstEnterAskTip(Context context){
    SharedPreferences pref = context.getSharedPreferences("dalribex_tips", Context.MODE_PRIVATE);
    final boolean isFirst = pref.getBoolean("pref_first_enter_ask_tip", true);
    if (isFirst) {
      SharedPreferences.Editor editor = pref.edit();
      editor.putBoolean("pref_first_enter_ask_tip", false);
      editor.commit();
    }
    return isFirst;
  }

  /**
   * Follows the same pattern as isFirstEnterAskTip but uses its own key, so using up this tip
   * never affects the other two.
   */
  public static boolean isFirstSubmitOrderTip(Context context){
    SharedPreferences pref = context.getSharedPreferences("dalribex_tips", Context.MODE_PRIVATE);
    final boolean isFirst = pref.getBoolean("pref_first_submit_order_tip", true);
    if (isFirst) {
      SharedPreferences.Editor editor = pref.edit();
      editor.putBoolean("pref_first_submit_order_tip", false);
      editor.commit();
    }
    return isFirst;
  }

  /**
   * Follows the same pattern with the key pref_carinfo_tip. Once it has returned true, it keeps
   * returning false until the preferences file is cleared.
   */
  public static boolean isCarInfoTip(Context context){
    SharedPreferences pref = context.getSharedPreferences("dalribex_tips", Context.MODE_PRIVATE);
    final boolean isFirst = pref.getBoolean("pref_carinfo_tip", true);
    if (isFirst) {
      SharedPreferences.Editor editor = pref.edit();
      editor.putBoolean("pref_carinfo_tip", false);
      editor.commit();
    }
    return isFirst;
  }
}
