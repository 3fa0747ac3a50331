/*
 * Receives the update check result. Unless the 2 s timeout already fired, it cancels the timeout
 * and unhooks itself, then shows the update dialog for an offered update or moves to the next
 * screen.
 */
package cn.branonex.chelunwelfare.ui;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateReturnListener implements UmengUpdateListener {
    final StartActivity activity;

    UpdateReturnListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        if (activity.timedOut) {
            // The timeout has already called proceedToNextScreen, so returning here avoids routing
            // twice.
            return;
        }
        activity.handler.removeCallbacks(activity.timeoutRunnable);
        UmengUpdateAgent.setUpdateListener(null);
        // status 0 means an update is available
        if ((updateStatus == 0) && (updateInfo != null)) {
            activity.showUpdateDialog(updateInfo);
        } else {
            activity.proceedToNextScreen();
        }
    }
}
