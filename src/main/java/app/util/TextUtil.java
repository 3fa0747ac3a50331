package app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Lenient parsing of the forum models' string fields and null-safe display text. Parsers give 0
 * for null or malformed input.
 */
public class TextUtil {
    private static final int ABBREVIATE_LENGTH = 20;

    public static int toInt(Object value) {
        return (int) toLong(value);
    }

    public static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        String text = trimmed(value);
        if (text.length() == 0) {
            return 0;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return (long) toDouble(text);
        }
    }

    public static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        String text = trimmed(value);
        if (text.length() == 0) {
            return 0;
        }
        try {
            double d = Double.parseDouble(text);
            return Double.isNaN(d) || Double.isInfinite(d) ? 0 : d;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseInt(Object value) {
        return toInt(value);
    }

    public static Long parseLong(Object value) {
        return toLong(value);
    }

    public static double parseDouble(String value) {
        return toDouble(value);
    }

    public static int parseSize(Object value) {
        return toInt(value);
    }

    public static int parseDimension(Object value) {
        return toInt(value);
    }

    /** The bit flags of a topic type. */
    public static int parseTypeFlags(String value) {
        return toInt(value);
    }

    /** A voice duration given in milliseconds (Media.sound_time, tempTime), as whole seconds, rounded. */
    public static int toSeconds(Object value) {
        return (int) Math.round(toDouble(value) / 1000);
    }

    /** A time in seconds, as milliseconds. */
    public static long toTimestamp(String seconds) {
        return toLong(seconds) * 1000L;
    }

    public static String safeText(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    /** The text with the HTML entities the server escapes turned back into characters. */
    public static String toDisplayText(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }

    public static String formatName(Object name) {
        return toDisplayText(name == null ? null : name.toString());
    }

    public static String formatContent(Object content) {
        return toDisplayText(content == null ? null : content.toString());
    }

    /** A count for display: "0" when missing. */
    public static String formatCount(Object count) {
        return String.valueOf(toLong(count));
    }

    public static String format(CharSequence text) {
        return safeText(text);
    }

    public static String formatText(CharSequence text) {
        return safeText(text);
    }

    public static String normalize(CharSequence text) {
        return toDisplayText(text == null ? null : text.toString());
    }

    /** The text cut to its first characters with an ellipsis. */
    public static String abbreviate(String text) {
        String s = toDisplayText(text);
        return s.length() > ABBREVIATE_LENGTH ? s.substring(0, ABBREVIATE_LENGTH) + "..." : s;
    }

    /** The id of a draft's quoted reply. */
    public static int formatQuote(String quote) {
        return toInt(quote);
    }

    /** The key part url-encoded, so it is safe in a cache key. */
    public static String encodeKey(String key) {
        return urlEncode(key);
    }

    /** A topic id for a share URL. */
    public static String encodeTid(Object tid) {
        return urlEncode(tid == null ? null : tid.toString());
    }

    private static String urlEncode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    private static String trimmed(Object value) {
        return value == null ? "" : value.toString().trim();
    }
}
