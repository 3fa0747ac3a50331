/*
 * Finishes the activity of the given SubmitCallback on any message, and SubmitCallback posts one
 * 600 ms after a successful submit.
 */
package cn.branonex.dalribex;

import android.os.Handler;
import android.os.Message;

class DelayedFinishHandler extends Handler {
    final SubmitCallback submitCallback;

    DelayedFinishHandler(SubmitCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    @Override
    public void handleMessage(Message msg) {
        this.submitCallback.activity.finish();
    }
}
