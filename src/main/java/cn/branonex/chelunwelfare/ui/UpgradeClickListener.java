/*
 * Handles the upgrade button of the optional update dialog. It logs the upgrade event, dismisses
 * the dialog and starts the download. Unless the installed version is flagged as forced, it then
 * goes on to the next screen.
 */
package cn.branonex.chelunwelfare.ui;

import android.content.DialogInterface;

import cn.branonex.chelunwelfare.app.StatsUtils;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

class UpgradeClickListener implements DialogInterface.OnClickListener {
    final StartActivity activity;
    final UpdateResponse response;

    UpgradeClickListener(StartActivity activity, UpdateResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatsUtils.trackEvent(activity, "100_upgrade_app");
        dialog.dismiss();
        UmengUpdateAgent.startDownload(activity, response);
        // For a forced version the splash stays up during the download.
        if (!activity.isForceUpdate()) {
            activity.proceedToNextScreen();
        }
    }
}
