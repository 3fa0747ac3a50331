/*
 * Handler callback that finishes the multi-photo selection activity when a message with what equal
 * to 1 arrives; it returns true for every message, so all others are consumed and ignored.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.os.Handler;
import android.os.Message;

class FinishHandlerCallback implements Handler.Callback {
    final MutilPhotoSelectActivity activity;

    FinishHandlerCallback(MutilPhotoSelectActivity activity) {
        this.activity = activity;
    }

    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            this.activity.finish();
        }
        return true;
    }
}
