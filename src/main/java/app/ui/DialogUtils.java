/*
 * Creates AlertDialog builders. It uses the Holo light theme on Honeycomb and later, and the plain
 * constructor on older releases, where the themed constructor doesn't exist.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

/**
 * Dialog 相关的工具类
 */
public class DialogUtils {

  public static AlertDialog.Builder createAlertDialogBuilder(Context context) {
    AlertDialog.Builder builder;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
    } else {
      builder = new AlertDialog.Builder(context);
    }
    return builder;
  }

}
