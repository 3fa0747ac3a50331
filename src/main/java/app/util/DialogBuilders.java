/*
 * Supplies the support AlertDialog.Builder that TopicMenus uses for its confirm dialog.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.support.v7.app.AlertDialog;

public class DialogBuilders {

    public static AlertDialog.Builder createAlertBuilder(Context context) {
        // Both branches return the same kind of builder, whatever the SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return new AlertDialog.Builder(context);
        }
        return new AlertDialog.Builder(context);
    }
}
