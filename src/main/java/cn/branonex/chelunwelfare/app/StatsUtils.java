/*
 * Forwards custom event names, with an optional label, to Umeng analytics through
 * MobclickAgent.onEvent.
 */
package cn.branonex.chelunwelfare.app;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class StatsUtils {

    public static void trackEvent(Context context, String name) {
        MobclickAgent.onEvent(context, name);
    }

    public static void trackEvent(Context context, String name, String label) {
        MobclickAgent.onEvent(context, name, label);
    }

}
