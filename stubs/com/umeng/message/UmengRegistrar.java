/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which no registry here serves. No push
 * service is reached: the install's registration id is issued here, once, when push is first
 * enabled (PushAgent.enable): a random id kept in this stand-in's own SharedPreferences, so it stays
 * the same across starts. Before that the id is "".
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UmengRegistrar {

    private static final String PREFS = "umeng_push_stand_in";
    private static final String KEY = "registration_id";

    private UmengRegistrar() {
    }

    /**
     * The install's registration id, or "" while push has never been enabled (or no context).
     */
    public static String getRegistrationId(Context context) {
        if (context == null) {
            return "";
        }
        return prefs(context).getString(KEY, "");
    }

    /** Issues the install's id unless it has one, and returns it. */
    static String register(Context context) {
        String id = getRegistrationId(context);
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(System.nanoTime());
            prefs(context).edit().putString(KEY, id).commit();
        }
        return id;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
