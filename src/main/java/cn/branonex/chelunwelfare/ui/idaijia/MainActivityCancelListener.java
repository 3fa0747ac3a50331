/*
 * Closes the main designated-driver screen when its dialog is cancelled: onCancel calls finish on
 * its MainActivity.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.content.DialogInterface;

/**
 * Cancel dialog listener.
 */
class MainActivityCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;

    MainActivityCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
