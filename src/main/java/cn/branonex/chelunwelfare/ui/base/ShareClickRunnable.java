/*
 * Fires an onShareClick DOM event in the browser page, carrying the share platform code, so page
 * scripts learn that a share has started.
 */
package cn.branonex.chelunwelfare.ui.base;

class ShareClickRunnable implements Runnable {
    final ShareResultListener owner;
    final String shareType;

    ShareClickRunnable(ShareResultListener owner, String shareType) {
        this.owner = owner;
        this.shareType = shareType;
    }

    @Override
    public void run() {
        // The WebView field may be null, and then the event is skipped.
        if (owner.activity.webView != null) {
            // shareType is placed between single quotes in the script. The only values passed here
            // are the fixed codes from ShareResultListener.shareTypeName.
            owner.activity.webView.loadUrl("javascript:var evt = document.createEvent('Event'); evt.initEvent('onShareClick',true,true);evt.shareType='"
                    + shareType + "'; document.dispatchEvent(evt);");
        }
    }
}
