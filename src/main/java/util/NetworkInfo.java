/*
 * Answers connectivity questions from ConnectivityManager's active network and names the
 * connection kind and the operator for reporting. Every connectivity query goes through
 * activeNetwork, so a null context or a missing service reads as not connected.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

/**
 * The state of the device's network connection.
 */
public class NetworkInfo {

    /**
     * android.net.NetworkInfo is written in full because this class has the same simple name.
     */
    private static android.net.NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        android.net.NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    /**
     * AppStorage uses this to tell a network failure from an I/O error.
     */
    public static boolean isDisconnected(Context context) {
        return !isConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        android.net.NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** "wifi", "2g", "3g", "4g", or "" when not connected. */
    public static String getNetworkType(Context context) {
        android.net.NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Wi-Fi is decided by the connection type before the mobile subtype is looked at.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Only the listed older subtypes count as 2g and only LTE as 4g; every other subtype,
        // including unknown ones, reports 3g, so HSPA gives "3g".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "3g";
        }
    }

    /** The network operator's name, or "" when unknown. */
    public static String getNetSystem(Context context) {
        // A missing service or a null operator name gives an empty string.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
