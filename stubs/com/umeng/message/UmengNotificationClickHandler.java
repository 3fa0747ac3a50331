/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which no registry here serves. The app
 * subclasses this handler; when a push is opened, handleMessage passes it to dealWithCustomAction.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public UmengNotificationClickHandler() {
    }

    /**
     * Called when the user opens a push notification.
     */
    public void handleMessage(Context context, UMessage message) {
        dealWithCustomAction(context, message);
    }

    /**
     * Does nothing here; the app overrides it to route the message's custom payload.
     */
    public void dealWithCustomAction(Context context, UMessage message) {
    }
}
