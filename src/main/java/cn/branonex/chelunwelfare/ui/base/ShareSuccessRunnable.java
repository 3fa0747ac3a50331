/*
 * Fires an onShareSuccess DOM event in the browser page with the platform code, once
 * ShareResultListener learns that a share has completed.
 */
package cn.branonex.chelunwelfare.ui.base;

class ShareSuccessRunnable implements Runnable {
    final ShareResultListener owner;
    final String shareType;

    ShareSuccessRunnable(ShareResultListener owner, String shareType) {
        this.owner = owner;
        this.shareType = shareType;
    }

    @Override
    public void run() {
        // The event is skipped when the WebView field is null, and the code is inserted between
        // single quotes in the script.
        if (owner.activity.webView != null) {
            owner.activity.webView.loadUrl("javascript:var evt = document.createEvent('Event'); evt.initEvent('onShareSuccess',true,true);evt.shareType='"
                    + shareType + "'; document.dispatchEvent(evt);");
        }
    }
}
