/*
 * Runnable that opens MainActivity and finishes the splash; checkPhoneNumber posts it, and
 * SplashExpireTask posts it when a user is stored.
 */
package cn.branonex.chelunwelfare.ui;

import android.content.Intent;

import cn.branonex.chelunwelfare.ui.main.MainActivity;

class StartMainTask implements Runnable {
    final StartActivity activity;

    StartMainTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
