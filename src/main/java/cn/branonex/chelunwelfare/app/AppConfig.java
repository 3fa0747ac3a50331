/*
 * Holds app-wide settings: a cache folder path on external storage, fixed when the class loads,
 * and the base URL for API calls.
 */
package cn.branonex.chelunwelfare.app;

import android.os.Environment;

public class AppConfig {

    public static final String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cheluncache";

    /**
     * 获取基础url
     */
    public static String getBaseUrl() {
        return "http://api.tuhu.cn";
    }

}
