/*
 * Stateless static helpers for input checks, size, count and age formatting, and coloured spans.
 */
package app.common;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import app.ui.NumberUtils;

import cn.branonex.chelunwelfare.R;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatUtils {

    /**
     * 清除字符串中的特殊字符
     */
    public static String stripSpecialChars(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Removes #, %, &, +, =, ? and all whitespace, so "a b#c" becomes "abc"; null or empty
            // input is returned unchanged.
            String regEx = "[#%&+=?\\s]"; 
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            String aftStr = m.replaceAll("").trim(); 
            return aftStr;
        }
        return str;

    }

    /**
     * 验证手机号串
     */
    public static boolean isPhoneNumber(String mobile) {

        if (!isDigits(mobile)) {
            return false;
        }

        // Requires exactly eleven digits starting with 1; ten digits, or a leading 2, fail.
        String regex = "^[1][0-9]{10}$";
        return Pattern.compile(regex).matcher(mobile).matches();
    }

    public static boolean isDigits(String text) {
        // The star lets the empty string match, so isDigits("") is true.
        String regex = "[0-9]*";
        return Pattern.compile(regex).matcher(text).matches();
    }

    public static boolean isAlphanumeric(String text) {
        String regex = "^[A-Za-z0-9]{6,16}$";
        return Pattern.compile(regex).matcher(text).matches();

    }

    public static String formatFileSize(Context context, long filesize) {
        String fileSizeStr;
        // Sizes under 102,400 bytes show the very_clean text. Otherwise, 1,572,864 bytes is 1536
        // KB and is shown as "1.50MB".
        if (filesize < 100 * 1024) {
            fileSizeStr = context.getString(R.string.very_clean);
        } else {
            double kb = filesize / 1024.0;

            if (kb < 100) {
                fileSizeStr = formatDecimal(kb, 2) + "KB";
            } else {
                double mb = kb / 1024.0;

                fileSizeStr = formatDecimal(mb, 2) + "MB";
            }

        }
        return fileSizeStr;

    }


    public static String formatDecimal(double value, int newScale) {
        // valueOf uses the double's decimal string, so 2.345 rounds half up to "2.35". The result
        // always has newScale decimals, so 1.5 gives "1.50".
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        return bigDecimal.setScale(newScale, BigDecimal.ROUND_HALF_UP).toString();
    }


    public static int parseAge(String dateOfBirth) {
        if (TextUtils.isEmpty(dateOfBirth)) {
            return 0;
        }
        // The string is read as seconds since the epoch, and blank input gives age 0.
        return calcAge(NumberUtils.toLongOrZero(dateOfBirth));
    }


    public static int calcAge(long dateOfBirth) {

        Calendar cal = Calendar.getInstance();
        Date birthDay = new Date();
        birthDay.setTime(dateOfBirth * 1000);

        cal.setTime(birthDay);
        Calendar now = Calendar.getInstance();

        // A future birth year clamps the age to 0. Otherwise one year is taken off when the birth
        // month, or the birth day within the same month, is still ahead; a June birth seen in
        // March gives the year difference minus one.
        int age = now.get(Calendar.YEAR) - cal.get(Calendar.YEAR);

        if (age < 0) {
            age = 0;
        } else if (now.get(Calendar.MONTH) - cal.get(Calendar.MONTH) < 0) {
            age--;
        } else if (now.get(Calendar.MONTH) == cal.get(Calendar.MONTH)
                && now.get(Calendar.DATE) - cal.get(Calendar.DATE) < 0) {
            // birthday not yet reached in the current month
            age--;
        }

        return age;
    }

    public static Spannable colorSpan(Resources res, CharSequence src, int resColor, int start,
            int end) {
        SpannableString spannable = new SpannableString(src);
        int color = res.getColor(resColor);
        // INCLUSIVE_EXCLUSIVE colours the range [start, end) and also colours text later inserted
        // at start, but not text inserted at end.
        spannable.setSpan(new ForegroundColorSpan(color), start, end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }


    public static String formatCount(double count) {
        // Below 10,000 the fraction is truncated, so 9999.7 gives "9999". From 10,000 up, the
        // count is shown in ten-thousands with one decimal, so 12,345 gives "1.2万".
        if (count < 10000) {
            return String.valueOf((int) count);
        } else {
            return BigDecimal.valueOf(count / 10000).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
                    + "万";
        }
    }

}
