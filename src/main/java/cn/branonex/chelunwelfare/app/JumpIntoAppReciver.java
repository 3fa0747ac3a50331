/*
 * Handles the JUMP_APP broadcast. A logged-in user is routed to the URL in the "data" extra;
 * anyone else just gets the app launched.
 */
package cn.branonex.chelunwelfare.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.common.CommonUtils;

public class JumpIntoAppReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("cn.branonex.chelunwelfare.action.JUMP_APP")) {
            if (CommonUtils.isLoggedIn(context)) {
                String url = intent.getStringExtra("data");
                if(url.startsWith("openApp//")){
                    url=url.replace("openApp//","openApp://");
                }
                PushRouter.routeUrl(true, context, url);
            } else {
                PushRouter.launchApp(context);
            }
        }
    }
}
