/*
 * Input checks: a postal code must be exactly six ASCII digits, and the whole phone string must
 * match the platform phone pattern.
 */
package app.ui;

import android.util.Patterns;

/**
 * 输入验证
 */
public class ValidateUtils {

  public static boolean isPostalCode(String postalCode) {
    return postalCode == null ? false : postalCode.matches("[0-9]{6}");
  }

  /**
   * phone must not be null.
   */
  public static boolean isPhoneNumber(String phone) {
    return Patterns.PHONE.matcher(phone).matches();
  }

}
