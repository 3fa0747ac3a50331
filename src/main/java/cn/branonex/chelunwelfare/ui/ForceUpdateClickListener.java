/*
 * Click handler for the forced-update dialog's only button. It logs the upgrade event, dismisses
 * the dialog and starts downloading the offered update.
 */
package cn.branonex.chelunwelfare.ui;

import android.content.DialogInterface;

import cn.branonex.chelunwelfare.app.StatsUtils;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

class ForceUpdateClickListener implements DialogInterface.OnClickListener {
    final StartActivity activity;
    final UpdateResponse response;

    ForceUpdateClickListener(StartActivity activity, UpdateResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatsUtils.trackEvent(activity, "100_upgrade_app");
        dialog.dismiss();
        UmengUpdateAgent.startDownload(activity, response);
        // A forced version keeps the splash on screen while the download runs; otherwise startup
        // goes on to the next screen.
        if (!activity.isForceUpdate()) {
            activity.proceedToNextScreen();
        }
    }
}
