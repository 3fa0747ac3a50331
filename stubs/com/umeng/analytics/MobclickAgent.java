/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics), which no registry here serves in the
 * API the app calls. Analytics is an outside service: this stand-in records nothing and sends
 * nothing. It has no online configuration, so every config parameter reads as "".
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    /**
     * No online configuration is fetched, so there is no fetch to start.
     */
    public static void updateOnlineConfig(Context context) {
    }

    /**
     * Never null: callers call methods on the result. With no online configuration every key reads
     * as the empty string.
     */
    public static String getConfigParams(Context context, String key) {
        return "";
    }
}
