/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which no registry here serves. No push
 * service is reached and no push message is ever delivered. enable() registers the install as the
 * SDK does: it issues the install a registration id (random, kept across starts; see
 * UmengRegistrar) and then, on the main looper, hands it to the register callback set at that time.
 * The notification click handler is kept so that an opened push reaches it
 * (getNotificationClickHandler().handleMessage(...)).
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {

    private static PushAgent instance;

    private IUmengRegisterCallback registerCallback;
    private UmengNotificationClickHandler notificationClickHandler;
    private Context context;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        if (context != null) {
            instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return instance;
    }

    public void onAppStart() {
    }

    /**
     * Registers the install: issues its id if it has none, then tells the register callback.
     */
    public void enable() {
        if (context == null) {
            return;
        }
        final String id = UmengRegistrar.register(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                IUmengRegisterCallback callback = registerCallback;
                if (callback != null) {
                    callback.onRegistered(id);
                }
            }
        });
    }

    /**
     * Null removes the callback.
     */
    public void setRegisterCallback(IUmengRegisterCallback callback) {
        this.registerCallback = callback;
    }

    /**
     * The install's registration id; "" before enable().
     */
    public String getRegistrationId() {
        return UmengRegistrar.getRegistrationId(context);
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
