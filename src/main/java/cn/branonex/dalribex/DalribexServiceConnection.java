/*
 * Links MatchCollectionService to DalribexManager. On connect it casts the binder to MyBinder and
 * stores the service in matchService, and if a callback is set and connected is still false, it
 * sets connected and calls onConnected. On disconnect it clears matchService.
 */
package cn.branonex.dalribex;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class DalribexServiceConnection implements ServiceConnection {

    final DalribexManager manager;

    DalribexServiceConnection(DalribexManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder iBinder) {
        manager.matchService = ((MatchCollectionService.MyBinder) iBinder).getService();
        if (manager.serviceCallback != null && !manager.connected) {
            manager.connected = true;
            manager.serviceCallback.onConnected();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        manager.matchService = null;
    }
}
