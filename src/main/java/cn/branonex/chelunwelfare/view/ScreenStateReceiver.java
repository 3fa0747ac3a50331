/*
 * Sets the switcher's autoPlay to false when the screen goes off and to true when the user
 * unlocks, calling updateRunning after each change.
 */
package cn.branonex.chelunwelfare.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses the switcher while the screen is off and resumes it once the user unlocks.
 */
class ScreenStateReceiver extends BroadcastReceiver {
    final AutoTextSwitcher switcher;

    ScreenStateReceiver(AutoTextSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction may be null; calling equals on the constants handles that, and any other
        // action is ignored.
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            switcher.autoPlay = false;
            switcher.updateRunning();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            switcher.autoPlay = true;
            switcher.updateRunning();
        }
    }
}
