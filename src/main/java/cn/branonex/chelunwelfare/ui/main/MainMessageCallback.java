package cn.branonex.chelunwelfare.ui.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 0 arrives when the screen-picture countdown ends: the drawer closes and the timer hides.
 */
class MainMessageCallback implements Handler.Callback {
    final MainActivity activity;

    MainMessageCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.drawerLayout.closeDrawer(activity.navigationDrawer);
            activity.timerView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
