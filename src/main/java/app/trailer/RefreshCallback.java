/*
 * Handler callback that redraws the adapter's list on any message; returning false lets the
 * Handler's own handleMessage run as well.
 */
package app.trailer;

import android.os.Handler;
import android.os.Message;

class RefreshCallback implements Handler.Callback {

    final TrailerListAdapter adapter;

    RefreshCallback(TrailerListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean handleMessage(Message message) {
        adapter.notifyDataSetChanged();
        return false;
    }
}
