package app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * app信息工具类
 */
public class AppInfoUtils {

  /**
   * Returns "" for a null context or when the package lookup fails.
   */
  public static String getVersionName(Context context) {
    String versionName = "";
    try {
      versionName = (context == null ? "" : context.getPackageManager()
          .getPackageInfo(context.getPackageName(), 0).versionName);
    } catch (PackageManager.NameNotFoundException ignored) {}

    return versionName;
  }

  /**
   * 是否是ICS版本或者更高
   */
  public static boolean isIcsOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
  }

  /**
   * Keeps "branonex" only if the lookup throws, for example when there is no meta-data bundle. If
   * the bundle exists but lacks UMENG_CHANNEL, the result is null.
   */
  public static String getUmengChannel(Context context) {
    String ret = "branonex";
    try {
      ApplicationInfo applicationInfo;
      applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
          PackageManager.GET_META_DATA);

      ret = (String) applicationInfo.metaData.get("UMENG_CHANNEL");

    } catch (Exception ignored) {}
    return ret;
  }

}
