/*
 * Static text helpers: validation of phone numbers and codes, full-width to half-width conversion,
 * comma-joined lists and key=value maps, province abbreviations, styled Spannable text built from
 * a JSON description, and Chinese-language formatting of durations, counts, prices and timestamps.
 * formatRelativeTime depends on formatTimestamp and isSameYearAsYesterday, and formatPrice on
 * formatMoney. formatTimestamp shares one static SimpleDateFormat across calls.
 */
package app.common;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Pair;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextUtil {

	// province name -> one-character abbreviation
	private static final Map<String, String> provinceAbbrs = new HashMap<String, String>();

	static {
		provinceAbbrs.put("上海", "沪");
		provinceAbbrs.put("北京", "京");
		provinceAbbrs.put("天津", "津");
		provinceAbbrs.put("河北", "冀");
		provinceAbbrs.put("山西", "晋");
		provinceAbbrs.put("内蒙古", "蒙");
		provinceAbbrs.put("辽宁", "辽");
		provinceAbbrs.put("吉林", "吉");
		provinceAbbrs.put("黑龙江", "黑");
		provinceAbbrs.put("江苏", "苏");
		provinceAbbrs.put("浙江", "浙");
		provinceAbbrs.put("安徽", "皖");
		provinceAbbrs.put("福建", "闽");
		provinceAbbrs.put("江西", "赣");
		provinceAbbrs.put("山东", "鲁");
		provinceAbbrs.put("河南", "豫");
		provinceAbbrs.put("湖北", "鄂");
		provinceAbbrs.put("湖南", "湘");
		provinceAbbrs.put("广东", "粤");
		provinceAbbrs.put("广西", "桂");
		provinceAbbrs.put("海南", "琼");
		provinceAbbrs.put("重庆", "渝");
		provinceAbbrs.put("四川", "川");
		provinceAbbrs.put("贵州", "贵");
		provinceAbbrs.put("云南", "云");
		provinceAbbrs.put("西藏", "藏");
		provinceAbbrs.put("陕西", "陕");
		provinceAbbrs.put("甘肃", "甘");
		provinceAbbrs.put("宁夏", "宁");
		provinceAbbrs.put("新疆", "新");
	}

	private static final Pattern invalidCharPattern = Pattern.compile("[#%&+=?\\s]");

	/**
	 * The digit check runs first, then the whole string must be 11 digits starting with 1, e.g.
	 * "13800000000" passes and "2380000000" fails.
	 */
	public static boolean isPhoneNumber(String phone) {
		if (!TextUtil.isDigits(phone)) {
			return false;
		}
		String regExp = "^[1][0-9]{10}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(phone);
		return m.matches();
	}

	/**
	 * Maps U+3000 to an ASCII space and the full-width range U+FF01..U+FF5E down by 0xFEE0 onto
	 * ASCII, e.g. 'Ａ' (65313) becomes 'A' (65); other characters are left unchanged.
	 */
	public static String toHalfWidth(String src) {
		char[] c = src.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) { // 全角空格
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	/**
	 * The whole string must be exactly six characters: a letter followed by five letters or
	 * digits.
	 */
	public static boolean isValidCode(String code) {
		return code.matches("[a-zA-Z][0-9A-Za-z]{5}");
	}

	public static String join(List<?> values) {
		return join(values, ",");
	}

	/**
	 * Calls toString on each element, so a null element throws NullPointerException; an empty list
	 * gives "".
	 */
	public static String join(List<?> values, String sep) {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (Object value : values) {
			if (i != 0) {
				sb.append(sep);
			}
			sb.append(value.toString());
			++i;
		}
		return sb.toString();
	}

	/**
	 * A null array gives "", while null elements are appended as the text "null".
	 */
	public static String join(String... values) {
		if (values == null) {
			return "";
		} else {
			StringBuilder sb = new StringBuilder();
			int i = 0;
			for (String value : values) {
				if (i != 0) {
					sb.append(",");
				}
				sb.append(value);
				++i;
			}
			return sb.toString();
		}
	}

	public static ArrayList<String> split(String values) {
		return split(values, ",");
	}

	/**
	 * sep is a regular expression for String.split, and trailing empty items are dropped, so
	 * "a,b," gives [a, b]; null or empty input gives an empty list.
	 */
	public static ArrayList<String> split(String values, String sep) {
		ArrayList<String> r = null;
		if (TextUtils.isEmpty(values)) {
			r = new ArrayList<String>();
		} else {
			String[] items = values.split(sep);
			r = new ArrayList<String>(items.length);
			Collections.addAll(r, items);
		}
		return r;
	}

	/**
	 * Produces "k1=v1,k2=v2" in the map's iteration order; splitToMap reads this form back.
	 */
	public static String joinMap(Map<String, String> items) {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (Map.Entry<String, String> item : items.entrySet()) {
			if (i != 0) {
				sb.append(",");
			}
			sb.append(item.getKey());
			sb.append("=");
			sb.append(item.getValue());
			++i;
		}
		return sb.toString();
	}

	/**
	 * Each comma-separated item must contain "=" followed by a value, or v[1] throws; text after a
	 * second "=" in an item is dropped, and a repeated key keeps its last value.
	 */
	public static HashMap<String, String> splitToMap(String values) {
		HashMap<String, String> r = null;
		if (TextUtils.isEmpty(values)) {
			r = new HashMap<String, String>();
		} else {
			String[] items = values.split(",");
			r = new HashMap<String, String>(items.length);
			for (String item : items) {
				String[] v = item.split("=");
				r.put(v[0], v[1]);
			}
		}
		return r;
	}

	/**
	 * Returns null for any name not in the table, including full names with a suffix.
	 */
	public static String getProvinceAbbr(String name) {
		return provinceAbbrs.containsKey(name) ? provinceAbbrs.get(name) : null;
	}

	// Builds styled text from JSON of the form {"str", "default": {color, size, bold}, "spec": [{loc, len, color, size, bold}]};
	// spec entries without their own style fall back to the given color, size and bold values.
	public static Spannable buildStyledText(String data, String specColor, String specSize, String specBold) {
		// Only JSONException falls back to plain text; a bad color string or a non-numeric size or
		// bold value throws out of this method.
		Spannable ss;
		if (TextUtils.isEmpty(data)) {
			ss = new SpannableString("");
		} else {
			try {
				JSONObject json = new JSONObject(data);
				String text = json.getString("str");
				if (TextUtils.isEmpty(text)) {
					ss = new SpannableString("");
				} else {
					ss = new SpannableString(text);
					boolean wholeBold = false;
					JSONObject defaultObj = json.optJSONObject("default");
					if (defaultObj != null) {
						String color = defaultObj.optString("color");
						// The isNull check is needed because optString turns a JSON null into the
						// text "null", which is not empty and would fail in parseColor.
						if (!TextUtils.isEmpty(color) && !defaultObj.isNull("color")) {
							ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, ss.length(),
									Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						}
						String size = defaultObj.optString("size");
						if (!TextUtils.isEmpty(size) && !defaultObj.isNull("size")) {
							ss.setSpan(new AbsoluteSizeSpan(Integer.parseInt(size), true), 0, ss.length(),
									Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						}
						String bold = defaultObj.optString("bold");
						if (!TextUtils.isEmpty(bold) && !defaultObj.isNull("bold")) {
							wholeBold = (Integer.parseInt(bold) == 0 ? false : true);
						}
					}
					// Spec spans are set after the default spans, so their color and size are
					// drawn over the default ones on the same range.
					JSONArray specObj = json.optJSONArray("spec");
					List<Pair<Integer, Integer>> boldFilters = new ArrayList<Pair<Integer, Integer>>();
					if (specObj != null) {
						for (int i = 0; i < specObj.length(); i++) {
							JSONObject spec = specObj.getJSONObject(i);
							int loc = spec.getInt("loc");
							int len = spec.getInt("len");
							String color = spec.optString("color");
							if (!TextUtils.isEmpty(color) && !spec.isNull("color")) {
								ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), loc, loc + len,
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							} else {
								// Without a color of its own, the range takes specColor, so
								// specColor and specSize must parse whenever any spec omits them.
								ss.setSpan(new ForegroundColorSpan(Color.parseColor(specColor)), loc, loc + len,
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							}
							String size = spec.optString("size");
							if (!TextUtils.isEmpty(size) && !spec.isNull("size")) {
								ss.setSpan(new AbsoluteSizeSpan(Integer.parseInt(size), true), loc, loc + len,
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							} else {
								ss.setSpan(new AbsoluteSizeSpan(Integer.parseInt(specSize), true), loc, loc + len,
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							}
							String bold = spec.optString("bold");
							if (!TextUtils.isEmpty(bold) && !spec.isNull("bold")) {
								if (Integer.parseInt(bold) != 0) {
									ss.setSpan(new StyleSpan(Typeface.BOLD), loc, len + loc,
											Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
								} else {
									// Ranges that end up not bold are kept so that a bold default
									// can skip them later.
									boldFilters.add(new Pair<Integer, Integer>(loc, loc + len));
								}
							} else {
								if (!TextUtils.isEmpty(specBold) && Integer.parseInt(specBold) != 0) {
									ss.setSpan(new StyleSpan(Typeface.BOLD), loc, len + loc,
											Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
								} else {
									boldFilters.add(new Pair<Integer, Integer>(loc, loc + len));
								}
							}

						}
					}
					// The ranges must come in ascending order and must not overlap; e.g. length 10
					// with not-bold ranges [2,4) and [6,8) bolds [0,2), [4,6) and [8,10).
					if (wholeBold) {
						if (boldFilters.isEmpty()) {
							ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(),
									Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						} else {
							// bold everything except the ranges explicitly marked as not bold
							int lastIndex = 0;
							for (Pair<Integer, Integer> extrafilter : boldFilters) {
								if (extrafilter.first > lastIndex) {
									ss.setSpan(new StyleSpan(Typeface.BOLD), lastIndex, extrafilter.first,
											Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
								}
								lastIndex = extrafilter.second;
							}
							// Bolds the tail after the last not-bold range, unless that range
							// reaches the end of the text.
							if (boldFilters.get(boldFilters.size() - 1).second != ss.length()) {
								ss.setSpan(new StyleSpan(Typeface.BOLD), boldFilters.get(boldFilters.size() - 1).second,
										ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							}
						}
					}
				}
			} catch (JSONException e) {
				ss = new SpannableString(data);
			}
		}
		return ss;
	}

	/**
	 * Works like buildStyledText, except a spec entry with no color, size or bold gets no span for
	 * that style and is not recorded as not bold, so it stays bold under a bold default.
	 */
	public static Spannable buildStyledTextSimple(String data) {
		Spannable ss;
		if (TextUtils.isEmpty(data)) {
			ss = new SpannableString("");
		} else {
			try {
				JSONObject json = new JSONObject(data);
				String text = json.getString("str");
				if (TextUtils.isEmpty(text)) {
					ss = new SpannableString("");
				} else {
					ss = new SpannableString(text);
					boolean wholeBold = false;
					JSONObject defaultObj = json.optJSONObject("default");
					if (defaultObj != null) {
						String color = defaultObj.optString("color");
						if (!TextUtils.isEmpty(color) && !defaultObj.isNull("color")) {
							ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, ss.length(),
									Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						}
						String size = defaultObj.optString("size");
						if (!TextUtils.isEmpty(size) && !defaultObj.isNull("size")) {
							ss.setSpan(new AbsoluteSizeSpan(Integer.parseInt(size), true), 0, ss.length(),
									Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						}
						String bold = defaultObj.optString("bold");
						if (!TextUtils.isEmpty(bold) && !defaultObj.isNull("bold")) {
							wholeBold = (Integer.parseInt(bold) == 0 ? false : true);
						}
					}
					JSONArray specObj = json.optJSONArray("spec");
					List<Pair<Integer, Integer>> boldFilters = new ArrayList<Pair<Integer, Integer>>();
					if (specObj != null) {
						for (int i = 0; i < specObj.length(); i++) {
							JSONObject spec = specObj.getJSONObject(i);
							int loc = spec.getInt("loc");
							int len = spec.getInt("len");
							String color = spec.optString("color");
							if (!TextUtils.isEmpty(color) && !spec.isNull("color")) {
								ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), loc, loc + len,
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							}
							String size = spec.optString("size");
							if (!TextUtils.isEmpty(size) && !spec.isNull("size")) {
								ss.setSpan(new AbsoluteSizeSpan(Integer.parseInt(size), true), loc, loc + len,
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							}
							String bold = spec.optString("bold");
							if (!TextUtils.isEmpty(bold) && !spec.isNull("bold")) {
								if (Integer.parseInt(bold) != 0) {
									ss.setSpan(new StyleSpan(Typeface.BOLD), loc, len + loc,
											Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
								} else {
									boldFilters.add(new Pair<Integer, Integer>(loc, loc + len));
								}
							}

						}
					}
					if (wholeBold) {
						if (boldFilters.isEmpty()) {
							ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(),
									Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						} else {
							int lastIndex = 0;
							for (Pair<Integer, Integer> extrafilter : boldFilters) {
								if (extrafilter.first > lastIndex) {
									ss.setSpan(new StyleSpan(Typeface.BOLD), lastIndex, extrafilter.first,
											Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
								}
								lastIndex = extrafilter.second;
							}
							if (boldFilters.get(boldFilters.size() - 1).second != ss.length()) {
								ss.setSpan(new StyleSpan(Typeface.BOLD), boldFilters.get(boldFilters.size() - 1).second,
										ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							}
						}
					}
				}
			} catch (JSONException e) {
				ss = new SpannableString(data);
			}
		}
		return ss;
	}

	/**
	 * BigDecimal.valueOf rounds the shown decimal value, so 2.675 at scale 2 gives "2.68".
	 */
	public static String roundToString(double score, int scale) {
		return BigDecimal.valueOf(score).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
	}

	/**
	 * Prints each larger unit once any higher unit is present, even when it is zero; e.g. 90061
	 * gives "1天1小时1分1秒", 3601 gives "1小时0分1秒" and 0 gives "0秒".
	 */
	public static String formatDuration(long seconds) {
		int day = (int) (seconds / (24 * 3600));
		long rem = seconds % (24 * 3600);
		int hour = (int) (rem / 3600);
		rem %= 3600;
		int minute = (int) (rem / 60);
		rem %= 60;
		int second = (int) (rem);
		StringBuilder sb = new StringBuilder();
		if (day > 0) {
			sb.append(day);
			sb.append("天");
		}
		if (hour > 0 || day > 0) {
			sb.append(hour);
			sb.append("小时");
		}
		if (minute > 0 || hour > 0 || day > 0) {
			sb.append(minute);
			sb.append("分");
		}
		sb.append(second);
		sb.append("秒");
		return sb.toString();
	}

	/**
	 * Seconds are dropped and one is added to the minutes, so 0 to 59 seconds give "1分钟" and 3599
	 * gives "60分钟" rather than rolling over into an hour.
	 */
	public static String formatDurationMinutes(long seconds) {
		int day = (int) (seconds / (24 * 3600));
		long rem = seconds % (24 * 3600);
		int hour = (int) (rem / 3600);
		rem %= 3600;
		int minute = (int) (rem / 60);
		rem %= 60;
		StringBuilder sb = new StringBuilder();
		if (day > 0) {
			sb.append(day);
			sb.append("天");
		}
		if (hour > 0 || day > 0) {
			sb.append(hour);
			sb.append("小时");
		}
		minute += 1;
		sb.append(minute);
		sb.append("分钟");
		return sb.toString();
	}

	public static String nullToEmpty(String value) {
		// Also maps the literal text "null" in any letter case to "".
		return (TextUtils.isEmpty(value) || value.equalsIgnoreCase("null")) ? "" : value;
	}

	public static String formatMoney(double value) {
		// DecimalFormat built this way uses the default locale's decimal separator and rounds
		// half-even.
		return new DecimalFormat("0.00").format(value);
	}

	/**
	 * The pattern allows zero digits, so "" returns true.
	 */
	public static boolean isDigits(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	// Drops the fraction; counts of five or more digits are shown in units of ten thousand (万)
	public static String formatWanCount(String count) {
		String reCount = count;
		if (TextUtils.isEmpty(count)) {
			reCount = "0";
		} else {
			double countNum;
			try {
				// countNum keeps the fraction for the division below, while the length test uses
				// only the integer part; unparseable text gives "0".
				countNum = Double.parseDouble(count);
			} catch (Exception e) {
				return "0";
			}
			if (count.contains(".")) {
				count = count.substring(0, count.indexOf("."));
				reCount = count;
			}

			// Five integer digits show one decimal, e.g. "12345" gives "1.2万"; six or more show
			// none, e.g. "123456.7" gives "12万"; fewer than five keep the integer text.
			if (count.length() >= 5) {
				if (count.length() == 5) {
					DecimalFormat df = new DecimalFormat("0.0");
					reCount = df.format(countNum / 10000d) + "万";
				} else {
					DecimalFormat df = new DecimalFormat("0");
					reCount = df.format(countNum / 10000d) + "万";
				}
			}
		}
		return reCount;
	}

	// Shows the price with two decimals, the decimals drawn smaller
	public static SpannableString formatPrice(String count) {
		String reCount = count;
		// Text already ending in ".00" is kept; otherwise it must parse as a double, e.g. "12.5"
		// becomes "12.50".
		if (!reCount.endsWith(".00")) {
			reCount = formatMoney(Double.parseDouble(reCount));
		}
		SpannableString span = new SpannableString(reCount);
		// Shrinks the last two characters, the decimals, to 75%, so the text must have at least
		// two characters.
		span.setSpan(new RelativeSizeSpan(0.75f), reCount.length() - 2, reCount.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return span;
	}

	public static String formatRelativeTime(Long timestamp) {
		if (timestamp == null)
			return "";
		// timestamp is in seconds; a time at or after now gives "1秒前", and 90 seconds ago gives
		// "1分钟前".
		long time = System.currentTimeMillis() / (long) 1000 - timestamp;
		if (time <= 0) {
			return "1秒前";
		}
		if (time < 60) {
			return time + "秒前";
		}
		if (time < 60 * 60) {
			return time / 60 + "分钟前";
		}
		if (time < 60 * 60 * 24) {
			return time / 60 / 60 + "小时前";
		}
		// Chooses "yesterday" by elapsed time between 24 and 48 hours, not by calendar day.
		if (time < 60 * 60 * 48) {
			return "昨天 " + TextUtil.formatTimestamp(timestamp, "HH:mm");
		}
		if (isSameYearAsYesterday(timestamp * 1000)) {
			return TextUtil.formatTimestamp(timestamp, "MM-dd HH:mm");
		}
		return TextUtil.formatTimestamp(timestamp, "yyyy-MM-dd");
	}

	/**
	 * Takes milliseconds and compares its year with the year of the day before now, so on January
	 * 1 a time from the previous year still counts as the same year.
	 */
	public static boolean isSameYearAsYesterday(long timestamp) {
		Time time = new Time();
		time.set(timestamp);
		int thenYear = time.year;
		Calendar yesterday = Calendar.getInstance();
		yesterday.setTimeInMillis(System.currentTimeMillis());
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		return (thenYear == (yesterday.get(Calendar.YEAR)));
	}

	/**
	 * Each call resets the pattern on this one shared instance, so formatting must not run from
	 * several threads at once.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

	// timestamp is in seconds; null means now
	public static String formatTimestamp(Long timestamp, String format) {
		Long realTimestamp;
		if (timestamp == null)
			realTimestamp = System.currentTimeMillis();
		else
			realTimestamp = timestamp * 1000;
		// A null format falls back to the full date-time pattern.
		if (format == null)
			dateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
		else
			dateFormat.applyPattern(format);
		return dateFormat.format(new Date(realTimestamp));
	}
}
