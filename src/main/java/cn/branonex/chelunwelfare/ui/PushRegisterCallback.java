/*
 * Push registration callback that waits for the push agent to report a registration, then unhooks
 * itself and asks StartActivity to upload the registration id.
 */
package cn.branonex.chelunwelfare.ui;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

class PushRegisterCallback implements IUmengRegisterCallback {
    final StartActivity activity;
    final PushAgent pushAgent;

    PushRegisterCallback(StartActivity activity, PushAgent pushAgent) {
        this.activity = activity;
        this.pushAgent = pushAgent;
    }

    @Override
    public void onRegistered(String deviceToken) {
        pushAgent.setRegisterCallback(null);
        // The deviceToken argument is not used; registerDeviceToken reads the id from the
        // registrar itself.
        activity.registerDeviceToken();
    }
}
