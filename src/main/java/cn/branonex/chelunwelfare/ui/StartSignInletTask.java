/*
 * Runnable that opens the sign-in entry and finishes the splash. It is posted when no token or
 * user id is stored, or on expiry when no user is stored.
 */
package cn.branonex.chelunwelfare.ui;

import android.content.Intent;

import cn.branonex.chelunwelfare.ui.login.SignInletActivity;

class StartSignInletTask implements Runnable {
    final StartActivity activity;

    StartSignInletTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, SignInletActivity.class));
        activity.finish();
    }
}
