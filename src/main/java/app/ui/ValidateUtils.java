package app.ui;

import android.util.Patterns;

/**
 * 输入验证
 */
public class ValidateUtils {

  /**
   * Accepts exactly six ASCII digits. Null gives false.
   */
  public static boolean isPostalCode(String str) {
    return str == null ? false : str.matches("[0-9]{6}");
  }

  /**
   * str must not be null.
   */
  public static boolean isPhoneNumber(String str) {
    return Patterns.PHONE.matcher(str).matches();
  }

}
