/*
 * Formats Unix timestamps in seconds as absolute or relative date text, and compares them with the
 * current day or year in the default time zone. formatRelativeTime buckets elapsed seconds into
 * seconds, minutes and hours. Beyond that it falls back to formatDate with shorter patterns for
 * yesterday and for the same year. All formatting goes through one static SimpleDateFormat whose
 * pattern each call rewrites.
 */
package app.util;

import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Shared by every formatDate call; applyPattern changes it in place, so formatDate sets the
     * pattern on each call rather than relying on the last one.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                                                                    Locale.getDefault());

    public static String formatDate(Long seconds, String pattern) {
        // Input is seconds; null means the current time, which is already in milliseconds.
        Long time = seconds == null ? System.currentTimeMillis() : seconds * 1000L;
        if (pattern == null) {
            pattern = "yyyy-MM-dd HH:mm:ss";
            formatter.applyPattern(pattern);
        } else {
            formatter.applyPattern(pattern);
        }
        return formatter.format(new Date(time));
    }

    public static String formatRelativeTime(Long time) {
        if (time == null) {
            return "";
        }
        // time is in seconds. For a value 3700 seconds old, 3700 is under 86400 and 3700 / 60 / 60
        // = 1, giving one hour ago. Integer division truncates, so 3599 seconds still reads 59
        // minutes.
        long secondsAgo = (System.currentTimeMillis() / 1000L) - time;
        // Timestamps in the future are shown the same as zero elapsed seconds.
        if (secondsAgo < 0) {
            return "1秒前";
        }
        if (secondsAgo == 0) {
            return "1秒前";
        } else if (secondsAgo < 60) {
            return secondsAgo + "秒前";
        } else if (secondsAgo < 60 * 60) {
            return (secondsAgo / 60) + "分钟前";
        } else if (secondsAgo < 60 * 60 * 24) {
            return (secondsAgo / 60 / 60) + "小时前";
        } else if (isYesterday(time * 1000L)) {
            return "昨天 " + formatDate(time, "HH:mm");
        } else if (isSameYearAsYesterday(time * 1000L)) {
            return formatDate(time, "MM-dd HH:mm");
        } else {
            return formatDate(time, "yyyy-MM-dd");
        }
    }

    public static boolean isYesterday(long time) {

        // Takes milliseconds, unlike isToday, and compares the year, month and day of time with
        // the date one calendar day before now.
        Time t = new Time();
        t.set(time);
        int thenYear = t.year;
        int thenMonth = t.month;
        int thenMonthDay = t.monthDay;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.DATE, -1);
        int start_year = calendar.get(Calendar.YEAR);
        int start_month = calendar.get(Calendar.MONTH);
        int start_date = calendar.get(Calendar.DAY_OF_MONTH);
        if (thenYear == start_year && thenMonth == start_month && thenMonthDay == start_date) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isToday(long time) {
        Calendar subCal = Calendar.getInstance();
        // Takes seconds and multiplies by 1000 before comparing year, month and day with today.
        subCal.setTimeInMillis(time * 1000L);
        int year = subCal.get(Calendar.YEAR);
        int month = subCal.get(Calendar.MONTH);
        int date = subCal.get(Calendar.DAY_OF_MONTH);

        Calendar senTCal = Calendar.getInstance();
        senTCal.setTimeInMillis(System.currentTimeMillis());
        int senMonth = senTCal.get(Calendar.MONTH);
        int senYear = senTCal.get(Calendar.YEAR);
        int senDate = senTCal.get(Calendar.DAY_OF_MONTH);
        if (year == senYear && month == senMonth && date == senDate) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isSameYearAsYesterday(long time) {
        Time t = new Time();
        t.set(time);
        int thenYear = t.year;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Compares with yesterday's year, not today's, so on the first day of a year, times from
        // the previous year count as the same year.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        int start_year = calendar.get(Calendar.YEAR);
        return thenYear == start_year ? true : false;
    }

    /**
     * 判断一个时间到现在是多少岁
     *
     * @param time 时间戳(秒)
     */
    public static int getYearsAgo(long time) {
        // Counts whole years from the timestamp (in seconds) to now, minus one if this year's
        // month and day have not yet been reached. For example, March of year Y to February of Y +
        // 10 gives 10 - 1 = 9. A later calendar year gives 0.
        int x = 0;
        Calendar born = Calendar.getInstance();
        Date date = new Date();
        date.setTime(time * 1000L);
        born.setTime(date);
        Calendar now = Calendar.getInstance();
        x = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (x < 0) {
            return 0;
        } else if (now.get(Calendar.MONTH) - born.get(Calendar.MONTH) < 0) {
            x -= 1;
        } else if (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DATE) - born.get(Calendar.DATE) < 0) {
            x -= 1;
        }
        return x;
    }
}
