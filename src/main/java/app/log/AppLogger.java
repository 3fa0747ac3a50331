/*
 * Android logging helpers that forward a tag and text to android.util.Log at verbose, debug, info
 * or error priority. Each call is gated by the static level threshold, and the Format variants run
 * String.format only when arguments are passed.
 */
package app.log;

import android.util.Log;

/**
 * 日志类
 */
public class AppLogger {
	/**
	 * Threshold compared against each method's rank (verbose 0, debug 1, info 2, error 4); at 0
	 * every call is logged.
	 */
	private static int level = 0;

	public static void verbose(String tag, String text,Object... args) {
		if (level <= 0){
			// With no arguments the text is logged as is, so a literal % in it never reaches
			// String.format.
			if(args.length > 0){
				Log.v(tag, String.format(text,args));
			} else {
				Log.v(tag, text);
			}
		}
	}
	public static void debug(String tag,String text){
		if(level <= 1)
			Log.d(tag,text);
	}
	public static void debugFormat(String tag, String text,Object... args){
		if(level <= 1)
			if (args.length > 0) {
				Log.d(tag, String.format(text, args));
			}else{
				Log.d(tag, text);
			}
	}
	public static void info(String tag,String text){
		if(level <= 2)
			Log.i(tag,text);
	}
	public static void infoFormat(String tag,String text,Object... args ){
		if(level <= 2)
			if (args.length > 0) {
				Log.i(tag, String.format(text, args));
			}else{
				Log.i(tag, text);
			}
	}
	public static void error(String tag,String text){
		if(level <= 4)
			Log.e(tag,text);
	}
}
