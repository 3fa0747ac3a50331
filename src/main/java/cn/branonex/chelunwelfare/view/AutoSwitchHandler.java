/*
 * Drives an AutoTextSwitcher's periodic advance: each message of type 1 shows the next item and
 * re-posts itself 4500 ms later, but only while the switcher's running flag is set.
 */
package cn.branonex.chelunwelfare.view;

import android.os.Handler;
import android.os.Message;

class AutoSwitchHandler extends Handler {
    final AutoTextSwitcher switcher;
    
    AutoSwitchHandler(AutoTextSwitcher autoTextSwitcher) {
        this.switcher = autoTextSwitcher;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Once running is cleared, the message is dropped and nothing re-posts it, so the loop
        // ends.
        if (msg.what == 1 && this.switcher.running) {
            this.switcher.showNext();
            sendMessageDelayed(obtainMessage(1), 4500);
        }
    }
}
