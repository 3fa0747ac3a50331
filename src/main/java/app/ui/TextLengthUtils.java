/*
 * Measures and truncates text by a weight in which each ASCII letter, digit or underscore counts
 * as one half and every other char counts as one. It also strips a small set of symbols and
 * whitespace.
 */
package app.ui;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 英文占0.5个字，中文占1个字
 */
public class TextLengthUtils {

  /**
   * Only [A-Za-z0-9_] count as half; symbols such as # or % count as a full one.
   */
  private static final Pattern wordCharPattern = Pattern.compile("[A-Za-z0-9_]{1}");// 英文和数字和特殊字符
  private static final Pattern symbolPattern = Pattern.compile("[#%&+=?\\s]");

  /**
   * 算字数
   *
   */
  public static float getCharLength(String content) {
    if (TextUtils.isEmpty(content)) {
      return 0f;
    }

    int wordCharCount = 0;

    Matcher matcher = wordCharPattern.matcher(content);
    while (matcher.find()) {
      wordCharCount++;
    }

    // For example, "ab中" has length 3 and two half-weight chars, which gives 3 - 1 = 2.
    return content.length() * 1f - (wordCharCount / 2f);
  }

  /**
   * 截取字数
   *
   */
  public static String truncateByLength(String str, int maxLength) {
    if (TextUtils.isEmpty(str)) {
      return "";
    }

    StringBuilder builder = new StringBuilder();
    float len = 0.0f;
    for (int i = 0; i < str.length(); i++) {
      char c = str.charAt(i);
      String s = String.valueOf(c);
      Matcher m = wordCharPattern.matcher(s);
      // Stops before the char that would push the weight past maxLength. For "abc中" with maxLength
      // 2, the weight is 1.5 after c and 2.5 at 中, so the result is "abc".
      if (m.find()) {
        len += 0.5;
      } else {
        len++;
      }

      if (len > maxLength) {
        break;
      }

      builder.append(c);
    }

    return builder.toString();
  }

  public static String removeSymbols(String str) {
    if (!TextUtils.isEmpty(str)) {
      Matcher matcher;
      matcher = symbolPattern.matcher(str);

      // Removes # % & + = ? and all whitespace, then trims the result. Null or empty input is
      // returned unchanged.
      return matcher.replaceAll("").trim();
    }
    return str;
  }

  public static String identity(String str) {
    return str;
  }

  public static String nullToEmpty(String str) {
    if (str == null) {
      return "";
    } else {
      return str;
    }
  }

}
