/*
 * Stores city selection settings as strings in the private "city_config" preferences file and
 * reads them back by key. getCityName expects the stored value to be a JSON object with a "name"
 * field.
 */
package cn.branonex.chelunwelfare.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择城市的配置
 */
public final class CityConfig {

    /**
     * Display labels for the engine number, frame number and the Tianjin and Jinan site account
     * and password fields, keyed by field name.
     */
    private static final HashMap<String, String> KEY_LABELS = new HashMap<String, String>();

    static {
        KEY_LABELS.put("ecode", "发动机号");
        KEY_LABELS.put("vcode", "车架号");
        KEY_LABELS.put("tianjinguname", "天津官网帐号");
        KEY_LABELS.put("tianjingpwd", "天津官网密码");
        KEY_LABELS.put("jinanuname", "济南官网帐号");
        KEY_LABELS.put("jinanpwd", "济南官网密码");
    }

    public static void saveCityConfig(Context context, Map<String, String> config) {
        SharedPreferences sp = context.getSharedPreferences("city_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        for (Map.Entry<String, String> entry : config.entrySet()) {
            e.putString(entry.getKey(), entry.getValue());
        }
        // apply() writes in the background; keys already stored but absent from config are kept,
        // since nothing is removed.
        e.apply();
    }

    public static String getCityConfig(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences("city_config", Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public static String getCityName(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("city_config", Context.MODE_PRIVATE);
        // Returns the key itself if it is not stored, if the value is not valid JSON or if it has
        // no "name"; a stored {"name":"X"} yields X.
        String json = sp.getString(key, null);
        if (json != null) {
            try {
                JSONObject city = new JSONObject(json);
                return city.getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return key;
    }

}
