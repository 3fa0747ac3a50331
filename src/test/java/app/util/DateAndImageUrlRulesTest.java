/*
 * Checks DateUtil and ImageUrls. DateUtil's inputs are epoch seconds taken relative to the current
 * clock. Offsets are chosen away from unit boundaries, so the test's own run time cannot change
 * the text. The yesterday case is asserted only when the chosen moment lies at least a full day
 * back. The image URL cases show how size codes and crop sizes become a suffix on the URL, and
 * which inputs come back unchanged, null or empty.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import cn.branonex.dalribex.model.MSize;

/** Formatting rules of app.util: relative times and age (DateUtil), sized image URLs (ImageUrls). */
@RunWith(RobolectricTestRunner.class)
public class DateAndImageUrlRulesTest {

    @Test
    public void relativeTimeAndAge() {
        // Seconds, since DateUtil takes epoch seconds and not milliseconds.
        long now = System.currentTimeMillis() / 1000;
        // A time 30 s in the future still reads as one second ago, never a negative span.
        assertEquals("1秒前", DateUtil.formatRelativeTime(now + 30));
        // a few seconds' margin: the clock runs on while the test does
        assertTrue(DateUtil.formatRelativeTime(now - 50).matches("5\\d秒前"));
        // 3500 s is 58 min 20 s, truncated to 58 minutes.
        assertEquals("58分钟前", DateUtil.formatRelativeTime(now - 3500));
        // 86000 s is 23 h 53 min 20 s, still under a day, so it reads as 23 hours.
        assertEquals("23小时前", DateUtil.formatRelativeTime(now - 86000));
        assertEquals("", DateUtil.formatRelativeTime(null));

        // Five past midnight yesterday; the check runs only when that is at least 86400 s back,
        // because shorter gaps are shown in hours as above.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        yesterday.set(Calendar.MINUTE, 5);
        long y = yesterday.getTimeInMillis() / 1000;
        if (now - y >= 86400) {
            assertEquals("昨天 00:05", DateUtil.formatRelativeTime(y));
        }
        Calendar old = Calendar.getInstance();
        // A date in an earlier year is shown as year-month-day with no time.
        old.set(2019, Calendar.MARCH, 4, 10, 0);
        assertEquals("2019-03-04", DateUtil.formatRelativeTime(old.getTimeInMillis() / 1000));
        // The expected text formats 1000 s times 1000 ms with the default locale, so formatDate
        // also takes seconds.
        assertEquals(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(1000L * 1000)),
                DateUtil.formatDate(1000L, "MM-dd HH:mm"));

        // Born 24 years ago less one day: the birthday falls tomorrow, so the age is still 23.
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -24);
        born.add(Calendar.DATE, 1);
        assertEquals(23, DateUtil.getYearsAgo(born.getTimeInMillis() / 1000));
        // Adding 30 years puts the birth date six years ahead, and the age is 0 rather than
        // negative.
        born.add(Calendar.YEAR, 30);
        assertEquals(0, DateUtil.getYearsAgo(born.getTimeInMillis() / 1000));
    }

    @Test
    public void sizedImageUrls() {
        // Size code 3 appends _320_320.jpg to an http URL.
        assertEquals("http://img.example/a.jpg_320_320.jpg", ImageUrls.buildSizedUrl(3, "http://img.example/a.jpg"));
        // Code 6 gives 50 by 50, and the .gif name is turned into .jpg before the suffix.
        assertEquals("http://img.example/a.jpg_50_50.jpg", ImageUrls.buildSizedUrl(6, "http://img.example/a.gif"));
        // Code 9 adds no suffix, so the URL is returned unchanged.
        assertEquals("http://img.example/a.jpg", ImageUrls.buildSizedUrl(9, "http://img.example/a.jpg"));
        // A local path is not rewritten.
        assertEquals("/sdcard/a.gif", ImageUrls.buildSizedUrl(3, "/sdcard/a.gif"));
        assertNull(ImageUrls.buildSizedUrl(3, ""));

        String u = "http://img.example/b.jpg";
        // In mode 0 the width picks a square size: 50 gives 50, 250 gives 200, 600 gives 640, and
        // 641 leaves the URL plain.
        assertEquals(u + "_50_50.jpg", ImageUrls.buildCropUrl(new MSize(50, 40), u, 0));
        assertEquals(u + "_200_200.jpg", ImageUrls.buildCropUrl(new MSize(250, 100), u, 0));
        assertEquals(u + "_640_640.jpg", ImageUrls.buildCropUrl(new MSize(600, 641 - 1), u, 0));
        assertEquals(u, ImageUrls.buildCropUrl(new MSize(641, 10), u, 0));
        // Mode 1 adds _wh: 200x300 gives 360x360, 200x800 gives 225x900, and 400x1000 gives
        // 450x1800.
        assertEquals(u + "_360_360_wh.jpg", ImageUrls.buildCropUrl(new MSize(200, 300), u, 1));
        assertEquals(u + "_225_900_wh.jpg", ImageUrls.buildCropUrl(new MSize(200, 800), u, 1));
        assertEquals(u + "_450_1800_wh.jpg", ImageUrls.buildCropUrl(new MSize(400, 1000), u, 1));
        // A null URL gives an empty string, whereas buildSizedUrl returns null for an empty one.
        assertEquals("", ImageUrls.buildCropUrl(new MSize(10, 10), null, 0));
    }
}
