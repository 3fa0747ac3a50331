/*
 * Turns a Unix time in seconds into milliseconds, then formats it with the default locale.
 */
package app.ui;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {

  public static String formatDate(long timeSeconds, String format) {
    return new SimpleDateFormat(format).format(new Date(timeSeconds * 1000));
  }

}
