/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which no registry here serves. No push
 * service is reached: the device gets no registration id (""), the register callback is kept but
 * never called, and the notification click handler is kept so that an opened push reaches it
 * (getNotificationClickHandler().handleMessage(...)).
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private IUmengRegisterCallback registerCallback;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void enable() {
    }

    /**
     * Null removes the callback.
     */
    public void setRegisterCallback(IUmengRegisterCallback callback) {
        this.registerCallback = callback;
    }

    /**
     * The empty string: the device has no push registration.
     */
    public String getRegistrationId() {
        return UmengRegistrar.getRegistrationId(null);
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
