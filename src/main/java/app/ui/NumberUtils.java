/*
 * Lenient converters between strings and numbers that fall back to an empty string or zero instead
 * of throwing.
 */
package app.ui;

import java.text.DecimalFormat;

public class NumberUtils {

	public static String nullToEmpty(String str) {
		if (str == null) {
			return "";
		} else {
			return str;
		}
	}
	
	public static Long toLongOrZero(String number) {
		Long result;
		try {
			// Long.parseLong throws NumberFormatException for null as well, so null also yields 0.
			result = Long.parseLong(number);
		} catch (NumberFormatException e) {
			result = 0L;
		}
		return result;
	}
	
	public static double toDoubleOrZero(String number) {
		double result = 0;
		try {
			result = Double.parseDouble(number);
		} catch (NumberFormatException | NullPointerException e) {
		}
		return result;
	}
	
	public static String formatDecimal(double d) {
		if (d == 0) {
			return "0";
		}
		// The ".##" pattern drops the leading zero and keeps up to two decimals: 0.5 gives ".5"
		// and 2.0 gives "2".
		DecimalFormat decimalFormat = new DecimalFormat(".##");
		return decimalFormat.format(d);
	}
}
