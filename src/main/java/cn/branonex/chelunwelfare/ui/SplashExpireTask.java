/*
 * Runnable posted 5 s after user data loading begins. It marks the splash as expired, which stops
 * the data callbacks from navigating, then opens the main screen if a user is stored and the
 * sign-in entry otherwise.
 */
package cn.branonex.chelunwelfare.ui;

import cn.branonex.chelunwelfare.app.UserSession;

class SplashExpireTask implements Runnable {
    final StartActivity activity;

    SplashExpireTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.splashExpired = true;
        if (UserSession.getUser(activity) == null) {
            activity.handler.post(activity.signInletRunnable);
        } else {
            activity.handler.post(activity.mainRunnable);
        }
    }
}
