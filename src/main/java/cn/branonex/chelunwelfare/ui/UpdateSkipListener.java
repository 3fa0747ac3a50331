/*
 * Handles the dismiss button of the optional update dialog. For a version flagged as forced it
 * opens the single-button forced dialog instead; otherwise startup continues.
 */
package cn.branonex.chelunwelfare.ui;

import android.content.DialogInterface;

import com.umeng.update.UpdateResponse;

class UpdateSkipListener implements DialogInterface.OnClickListener {
    final StartActivity activity;
    final UpdateResponse response;

    UpdateSkipListener(StartActivity activity, UpdateResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // This check means a forced version cannot be skipped from the optional dialog.
        if (activity.isForceUpdate()) {
            StartActivity.openForceUpdateDialog(activity, response);
        } else {
            activity.proceedToNextScreen();
        }
    }
}
