/*
 * Checks Chinese resident ID numbers of 15 or 18 characters. All characters must be digits, except
 * for an optional trailing X. The two-digit region prefix must be known and the birth year, month
 * and day must be in range. An 18-character number must also pass a weighted mod-11 checksum on
 * its last character.
 */
package app.ui;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class IdCardUtils {

	/**
	 * Keys are the accepted values of the first two digits. This class only tests membership.
	 */
	final static Map<Integer, String> PROVINCE_NAMES = new HashMap<Integer, String>();
	static {
		PROVINCE_NAMES.put(11, "北京");
		PROVINCE_NAMES.put(12, "天津");
		PROVINCE_NAMES.put(13, "河北");
		PROVINCE_NAMES.put(14, "山西");
		PROVINCE_NAMES.put(15, "内蒙古");
		PROVINCE_NAMES.put(21, "辽宁");
		PROVINCE_NAMES.put(22, "吉林");
		PROVINCE_NAMES.put(23, "黑龙江");
		PROVINCE_NAMES.put(31, "上海");
		PROVINCE_NAMES.put(32, "江苏");
		PROVINCE_NAMES.put(33, "浙江");
		PROVINCE_NAMES.put(34, "安徽");
		PROVINCE_NAMES.put(35, "福建");
		PROVINCE_NAMES.put(36, "江西");
		PROVINCE_NAMES.put(37, "山东");
		PROVINCE_NAMES.put(41, "河南");
		PROVINCE_NAMES.put(42, "湖北");
		PROVINCE_NAMES.put(43, "湖南");
		PROVINCE_NAMES.put(44, "广东");
		PROVINCE_NAMES.put(45, "广西");
		PROVINCE_NAMES.put(46, "海南");
		PROVINCE_NAMES.put(50, "重庆");
		PROVINCE_NAMES.put(51, "四川");
		PROVINCE_NAMES.put(52, "贵州");
		PROVINCE_NAMES.put(53, "云南");
		PROVINCE_NAMES.put(54, "西藏");
		PROVINCE_NAMES.put(61, "陕西");
		PROVINCE_NAMES.put(62, "甘肃");
		PROVINCE_NAMES.put(63, "青海");
		PROVINCE_NAMES.put(64, "新疆");
		PROVINCE_NAMES.put(71, "台湾");
		PROVINCE_NAMES.put(81, "香港");
		PROVINCE_NAMES.put(82, "澳门");
		PROVINCE_NAMES.put(91, "外国");
	}

	/**
	 * The weighted sum modulo 11 indexes this array, and the entry is compared directly with the
	 * last char, so each entry is a character code.
	 */
	final static int[] CHECK_CHARS = { 49, 48, 88, 57, 56, 55, 54, 53, 52, 51, 50 };
	/**
	 * One weight for each of the first 17 positions. A 15-character id uses only the first 14
	 * weights.
	 */
	final static int[] WEIGHTS     = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	/**
	 * 身份证 验证
	 */
	public static boolean isValidIdCard(String id) {

		// Checking the length first keeps every substring call below inside the string.
		if (id == null || (id.length() != 15 && id.length() != 18)) {
			return false;
		}

		// Upper-casing lets a lowercase x pass the trailing-X check.
		char[] chars = id.toUpperCase().toCharArray();
		int validateSum = 0;
		for (int i = 0; i < chars.length; i++) {
			// X is accepted only in the last position. Breaking here skips the digit test for it,
			// and the last char is never weighted anyway.
			if (i == chars.length - 1 && chars[i] == 'X') {
				break;
			}

			if (chars[i] < '0' || chars[i] > '9') {
				return false;
			}

			// The sum covers every position except the last. For example, a sum of 100 gives 100 %
			// 11 = 1, so the last character must match CHECK_CHARS[1].
			if (i < chars.length - 1) {
				validateSum += (chars[i] - '0') * WEIGHTS[i];
			}
		}

		// The loop has already proved that the first two characters are digits, so valueOf can't
		// throw here.
		if (!PROVINCE_NAMES.containsKey(Integer.valueOf(id.substring(0, 2)))) {
			return false;
		}

		// For 18 characters the year comes from positions 6–9, and it must lie between 1900 and
		// the current year.
		int year = Integer.parseInt((id.length() == 15) ? (getCurrentYearTwoDigits() + "" + id.substring(6, 8)) : id.substring(6, 10));
		if (year < 1900 || year > Calendar.getInstance().get(Calendar.YEAR)) {
			return false;
		}

		// The month comes from positions 10–11 for 18 characters and from positions 8–9 for 15.
		int month = Integer.parseInt((id.length() == 15) ? id.substring(8, 10) : id.substring(10, 12));
		if (month < 1 || month > 12) {
			return false;
		}

		int day = Integer.parseInt((id.length() == 15) ? id.substring(10, 12) : id.substring(12, 14));
		// The day is only checked to be within 1–31, whatever the month is.
		if (day < 1 || day > 31) {
			return false;
		}

		// A 15-character id has no check character, so validation ends here.
		if (id.length() == 15) {
			return true;
		}

		if (chars[chars.length-1] != CHECK_CHARS[validateSum % 11]) {
			return false;
		}

		return true;
	}

	private static int getCurrentYearTwoDigits() {
		GregorianCalendar currentCalendar = new GregorianCalendar();
		return Integer.parseInt(String.valueOf(currentCalendar.get(Calendar.YEAR)).substring(2));
	}

}
