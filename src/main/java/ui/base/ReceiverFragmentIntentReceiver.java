/*
 * Receiver created by ReceiverFragment; it passes every intent it receives straight to that
 * fragment's onReceiveIntent, without checking the action.
 */
package ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReceiverFragmentIntentReceiver extends BroadcastReceiver {
    final ReceiverFragment fragment;

    ReceiverFragmentIntentReceiver(ReceiverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.onReceiveIntent(intent);
    }
}
