/*
 * Formats Unix timestamps given in seconds, either as absolute dates or as short Chinese relative
 * phrases. Anything 30 days or older falls back to a date with a two-digit year.
 */
package app.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {
	
	/**
	 * Every call shares this formatter, so formatTimestamp reapplies a pattern each time to undo
	 * any earlier call's change.
	 */
	private static SimpleDateFormat _dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

	public static String formatTimestamp(Long timestamp, String pattern) {
		Long timestampMilli;
		if (timestamp == null) {
			timestampMilli = System.currentTimeMillis();
		} else {
			// The input is in seconds, and null means now.
			timestampMilli = timestamp * 1000;
		}
		
		if (pattern == null) {
			_dateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
		} else {
			_dateFormat.applyPattern(pattern);
		}
		return _dateFormat.format(new Date(timestampMilli));
	}

	public static String formatRelativeTime(Long timestamp) {
		String desc = "";
		if (timestamp == null) {
			return desc;
		}
		
		long deltaSeconds = (System.currentTimeMillis() / 1000) - timestamp;
		// Future and current timestamps both read as one second ago.
		if (deltaSeconds < 0) {
			desc = "1秒前";
		} else if (deltaSeconds == 0) {
			desc = "1秒前";
		} else if (deltaSeconds < 60) {
			desc = deltaSeconds + "秒前";
		} else if (deltaSeconds < 60 * 60) {
			desc = deltaSeconds / 60 + "分钟前";
		} else if (deltaSeconds < 60 * 60 * 24) {
			desc = deltaSeconds / 60 / 60 + "小时前";
		} else if (deltaSeconds < 60 * 60 * 24 * 30) {
			// For example, 90000 seconds is 90000 / 86400 = 1 day.
			desc = deltaSeconds / 24 / 60 / 60 + "天前";
		} else {
			return formatTimestamp(timestamp, "yy-MM-dd");
		}

		return desc;
	}
}
