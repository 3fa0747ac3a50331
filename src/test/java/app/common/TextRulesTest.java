/*
 * Pins the behaviour of the static text helpers in TextFormatUtils, TextUtil and CommonUtils by
 * example. The tests are grouped into validation, number and duration formatting, the JSON
 * styled-text builder, and parsing. Age and date checks build their instants from the current
 * clock and the local calendar, so they hold whatever day they run.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import cn.branonex.chelunwelfare.R;

/** Validation, formatting and parsing rules of app.common's text helpers. */
@RunWith(RobolectricTestRunner.class)
public class TextRulesTest {

    @Test
    public void validationRules() {
        // phone: 11 digits starting with 1 (sign-in, sign-up, contacts)
        assertTrue(TextFormatUtils.isPhoneNumber("13800138000"));
        // Ten digits fail the length check, a leading 2 fails the prefix check, and a trailing
        // letter fails the digits-only check.
        assertFalse(TextFormatUtils.isPhoneNumber("1380013800"));
        assertFalse(TextFormatUtils.isPhoneNumber("23800138000"));
        assertFalse(TextFormatUtils.isPhoneNumber("1380013800a"));
        assertTrue(TextUtil.isPhoneNumber("15912345678"));
        assertFalse(TextUtil.isPhoneNumber("159123456789"));
        // password: 6..16 letters or digits
        assertTrue(TextFormatUtils.isAlphanumeric("abc123"));
        // Five characters is one under the minimum, seventeen is one over the maximum, and a space
        // is not a letter or digit.
        assertFalse(TextFormatUtils.isAlphanumeric("abc12"));
        assertFalse(TextFormatUtils.isAlphanumeric("abc 123"));
        assertFalse(TextFormatUtils.isAlphanumeric("a234567890123456x"));
        // exchange code: a letter then five letters or digits
        assertTrue(TextUtil.isValidCode("a1B2c3"));
        assertFalse(TextUtil.isValidCode("1abcde"));
        assertFalse(TextUtil.isValidCode("abcdefg"));
    }

    @Test
    public void formattingRules() {
        Application app = RuntimeEnvironment.getApplication();
        // One byte under 100 KiB still gets the very_clean text, while 2 × 1024 × 1024 bytes
        // prints as "2.00MB".
        assertEquals(app.getString(R.string.very_clean), TextFormatUtils.formatFileSize(app, 100 * 1024 - 1));
        assertEquals("2.00MB", TextFormatUtils.formatFileSize(app, 2 * 1024 * 1024));
        // Below ten thousand the count is cut rather than rounded, so 9999.9 gives "9999"; 12345
        // shows as 1.2 followed by 万.
        assertEquals("9999", TextFormatUtils.formatCount(9999.9));
        assertEquals("1.2万", TextFormatUtils.formatCount(12345));
        assertEquals("2.50", TextFormatUtils.formatDecimal(2.5, 2));
        assertEquals("Xiaomi4LTE", TextFormatUtils.stripSpecialChars(" Xiaomi 4 LTE#?&"));

        assertEquals("0秒", TextUtil.formatDuration(0));
        assertEquals("1小时0分0秒", TextUtil.formatDuration(3600));
        // 90061 seconds is 86400 + 3600 + 60 + 1, one of each unit.
        assertEquals("1天1小时1分1秒", TextUtil.formatDuration(90061));
        assertEquals("1分钟", TextUtil.formatDurationMinutes(59));
        assertEquals("1小时1分钟", TextUtil.formatDurationMinutes(3600));
        assertEquals("9999", TextUtil.formatWanCount("9999"));
        assertEquals("1.2万", TextUtil.formatWanCount("12345.6"));
        // At 123456 the 万 form drops the decimal; text that is not a number gives "0".
        assertEquals("12万", TextUtil.formatWanCount("123456"));
        assertEquals("0", TextUtil.formatWanCount("abc"));
        assertEquals("1.50", TextUtil.formatMoney(1.5));
        assertEquals("", TextUtil.nullToEmpty("NULL"));
        // Fullwidth letters and digits and the ideographic space U+3000 map to their ASCII forms.
        assertEquals("A1 ", TextUtil.toHalfWidth("Ａ１\u3000"));
    }

    @Test
    public void styledTextKeepsUnboldRangesOutOfTheWholeBold() {
        // "default" bold with two spec ranges marked not bold: [2,5) and [7,9) stay plain
        Spannable s = TextUtil.buildStyledText("{\"str\":\"0123456789\",\"default\":{\"bold\":1},\"spec\":["
                + "{\"loc\":2,\"len\":3,\"color\":\"#ff0000\",\"size\":12,\"bold\":0},"
                + "{\"loc\":7,\"len\":2,\"color\":\"#ff0000\",\"size\":12,\"bold\":0}]}", "#000000", "12", "0");
        assertEquals("0123456789", s.toString());
        boolean[] bold = new boolean[10];
        // bold[i] is set for each character covered by any BOLD StyleSpan, so overlapping spans
        // are counted once.
        for (StyleSpan span : s.getSpans(0, 10, StyleSpan.class)) {
            if (span.getStyle() == Typeface.BOLD) {
                for (int i = s.getSpanStart(span); i < s.getSpanEnd(span); i++) {
                    bold[i] = true;
                }
            }
        }
        // Characters 0–1, 5–6 and 9 keep the default bold; the spec ranges 2–4 and 7–8 are plain.
        assertEquals("[true, true, false, false, false, true, true, false, false, true]", Arrays.toString(bold));
        // not JSON: shown as given
        assertEquals("plain <b>", TextUtil.buildStyledText("plain <b>", "#000000", "12", "0").toString());
    }

    @Test
    public void parsingRules() {
        // The trailing comma yields no empty entry, and null input gives an empty list.
        assertEquals(Arrays.asList("a", "b"), TextUtil.split("a,b,"));
        assertTrue(TextUtil.split(null).isEmpty());
        HashMap<String, String> map = TextUtil.splitToMap("k=1,j=2,k=3");
        // With a repeated key the later pair wins.
        assertEquals("3", map.get("k"));
        assertEquals("2", map.get("j"));
        assertEquals("1,2,null", TextUtil.join("1", "2", null));
        assertEquals("京", TextUtil.getProvinceAbbr("北京"));
        // Only the bare province name matches; the form ending in 市 gives null.
        assertNull(TextUtil.getProvinceAbbr("北京市"));

        // age from a birthday in epoch seconds: one less until this year's birthday has passed
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -30);
        born.add(Calendar.DATE, 1);
        // Born 30 years ago tomorrow: this year's birthday has not come yet, so the age is 29.
        assertEquals(29, TextFormatUtils.parseAge(String.valueOf(born.getTimeInMillis() / 1000)));
        born.add(Calendar.DATE, -2);
        // Two days earlier puts the birthday at yesterday, so the age is 30.
        assertEquals(30, TextFormatUtils.calcAge(born.getTimeInMillis() / 1000));
        assertEquals(0, TextFormatUtils.parseAge(""));

        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.DECEMBER, 31, 23, 59);
        long lastOfYear = day.getTimeInMillis();
        day.set(2027, Calendar.JANUARY, 1, 0, 1);
        // These two times are two minutes apart across midnight on New Year's Eve, so they fall on
        // different days; the second is the next day after the first, but the reverse order is
        // not.
        assertFalse(CommonUtils.isSameDay(lastOfYear, day.getTimeInMillis()));
        assertTrue(CommonUtils.isNextDay(lastOfYear, day.getTimeInMillis()));
        assertFalse(CommonUtils.isNextDay(day.getTimeInMillis(), lastOfYear));
    }
}
