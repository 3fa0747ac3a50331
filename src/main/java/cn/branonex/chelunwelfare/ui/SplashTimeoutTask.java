/*
 * Runnable posted 2 s after the splash starts. It marks the update check as timed out, so a late
 * update reply is ignored, then moves on.
 */
package cn.branonex.chelunwelfare.ui;

class SplashTimeoutTask implements Runnable {
    final StartActivity activity;

    SplashTimeoutTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.timedOut = true;
        activity.proceedToNextScreen();
    }
}
