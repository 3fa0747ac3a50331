/*
 * Stand-in for the Umeng social share and sign-in SDK (com.umeng.socialize), which no registry here
 * serves. The service's configuration: the SSO handlers added and whether toasts show.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {

    private final List<UMSsoHandler> ssoHandlers = new ArrayList<UMSsoHandler>();
    private boolean showToast = true;

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.add(handler);
    }

    public void closeToast() {
        showToast = false;
    }

    /**
     * The handler of the sign-in request sent with this request code. This stand-in starts no
     * platform sign-in screen (sign-in reports cancel), so no result belongs to a handler: null.
     */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
