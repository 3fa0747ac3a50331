/*
 * Broadcast receiver owned by BaseActivity. The action "receiver_finish_activity" closes the
 * activity, and every other intent it gets is passed to onLocalIntent.
 */
package ui.base;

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
        }
        else {
            activity.onLocalIntent(intent);
        }
    }
}
