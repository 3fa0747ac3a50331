/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which no registry here serves. No push
 * service registers this device, so there is no registration id.
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    private UmengRegistrar() {
    }

    /**
     * The empty string: the device has no push registration.
     */
    public static String getRegistrationId(Context context) {
        return "";
    }
}
