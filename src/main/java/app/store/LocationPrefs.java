/*
 * Caches the last Baidu location fix in the private file "location_pref", storing each field under
 * a "pre_location_" key plus the save time; a null Context falls back to the application context.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;

import cn.branonex.chelunwelfare.app.WelfareApplication;

import com.baidu.location.BDLocation;

public class LocationPrefs {

    /**
     * Gives callers the same file directly, which is how the long pre_location_update_time is
     * read, since getLocationValue only reads strings.
     */
    public static SharedPreferences getPrefs(Context context) {
        return orAppContext(context).getSharedPreferences("location_pref", Context.MODE_PRIVATE);
    }

    public static void saveLocation(Context context, BDLocation bdLocation) {
        // A null location keeps the previous fix in place.
        if (bdLocation == null) return;
        SharedPreferences pre = orAppContext(context).getSharedPreferences("location_pref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        edit.putLong("pre_location_update_time", System.currentTimeMillis());
        edit.putString("pre_location_country", bdLocation.getCountry());
        edit.putString("pre_location_province", bdLocation.getProvince());
        edit.putString("pre_location_city", bdLocation.getCity());
        edit.putString("pre_location_city_code", bdLocation.getCityCode());
        edit.putString("pre_location_district", bdLocation.getDistrict());
        // String.valueOf turns a null address into the text "null", whereas the other putString
        // calls with null remove their key; latitude and longitude are stored as decimal strings.
        edit.putString("pre_location_address", String.valueOf(bdLocation.getAddrStr()));
        edit.putString("pre_location_lat", String.valueOf(bdLocation.getLatitude()));
        edit.putString("pre_location_lng", String.valueOf(bdLocation.getLongitude()));
        edit.commit();
    }

    public static String getLocationValue(Context context, String key, String defaultValue) {
        SharedPreferences pre = orAppContext(context).getSharedPreferences("location_pref",
                Context.MODE_PRIVATE);
        return pre.getString(key, defaultValue);
    }

    private static Context orAppContext(Context context) {
        return context == null ? WelfareApplication.getAppContext() : context;
    }

}
