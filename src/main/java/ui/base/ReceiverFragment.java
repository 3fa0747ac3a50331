/*
 * Fragment that owns an optional local broadcast receiver. Subclasses add actions to the filter in
 * shouldRegisterReceiver and return true to register it, and each matching intent reaches
 * onReceiveIntent. Registration happens in onCreate and lasts until onDestroy.
 */
package ui.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

public class ReceiverFragment extends Fragment {
    private IntentFilter filter = new IntentFilter();
    protected LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver receiver = new ReceiverFragmentIntentReceiver(this);

    protected boolean shouldRegisterReceiver(IntentFilter intentFilter) {
        return false;
    }

    protected void onReceiveIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        if (shouldRegisterReceiver(filter)) {
            localBroadcastManager.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered even when it was never registered, and before super.onDestroy runs.
        localBroadcastManager.unregisterReceiver(receiver);
        super.onDestroy();
    }

}
