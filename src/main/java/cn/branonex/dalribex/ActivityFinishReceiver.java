/*
 * Sends local broadcasts on to the owning BaseActivity. The action "receiver_finish_activity"
 * closes the activity, and any other intent goes to its onReceiveIntent hook for the subclass to
 * handle.
 */
package cn.branonex.dalribex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivityFinishReceiver extends BroadcastReceiver {

    final BaseActivity activity;

    ActivityFinishReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("receiver_finish_activity".equals(intent.getAction())) {
            activity.finish();
        } else {
            activity.onReceiveIntent(intent);
        }
    }
}
