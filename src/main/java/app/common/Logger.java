/*
 * Wraps android.util.Log behind a static switch: every log method writes only while debug is true.
 * debug holds from class load until init replaces it with the app's debuggable flag. Calls without
 * a tag use defaultTag. The many aliases forward to debug, error or verbose. The toast methods
 * bypass the switch and show a short toast whenever a context is given.
 */
package app.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.widget.Toast;

import cn.branonex.chelunwelfare.app.WelfareApplication;

/**
 * The app's log: messages go to logcat under a tag (the one given to init when none is passed)
 * while the app is debuggable. The toast helpers show a short message whatever the build.
 */
public class Logger {
    private static String defaultTag = "Logger";
    /**
     * Starts true, so messages logged before init, or when init finds no app context, are written.
     */
    private static boolean debug = true;

    /** Sets the default tag; logging stays on only in a debuggable build. */
    public static void init(String tag) {
        defaultTag = tag;
        Context context = WelfareApplication.getAppContext();
        if (context != null) {
            // A bitwise test of the debuggable flag; a build without the flag turns all logging
            // off.
            debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        debug(defaultTag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String msg) {
        debug(defaultTag, msg);
    }

    public static void info(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void verbose(String tag, String msg) {
        if (debug) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (debug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (debug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void error(Throwable throwable) {
        if (debug) {
            // The throwable's toString becomes the message, and its stack trace is attached.
            Log.e(defaultTag, String.valueOf(throwable), throwable);
        }
    }

    public static void log(String msg) {
        debug(defaultTag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(Context context, String msg) {
        // Logs under defaultTag at debug level; the context does not affect the output.
        debug(defaultTag, msg);
    }

    public static void log(Throwable throwable) {
        error(throwable);
    }

    public static void logMessage(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logError(Context context, String msg) {
        // Goes out at error level under defaultTag, whatever the context.
        error(defaultTag, msg);
    }

    public static void logException(Throwable throwable) {
        error(throwable);
    }

    public static void printStackTrace(Throwable throwable) {
        error(throwable);
    }

    /** Lifecycle trace of a screen. */
    public static void trace(String msg) {
        // Lifecycle traces go out at verbose level.
        verbose(defaultTag, msg);
    }

    public static void toast(Context context, String msg) {
        if (context != null) {
            // A null context is skipped without error.
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, String msg) {
        toast(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        toast(context, msg);
    }
}
