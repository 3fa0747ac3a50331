/*
 * Hosts the in-app browser's WebView callbacks for BrowserActivity. Dial links and URLs that
 * PushRouter accepts are handled by the app instead of being loaded. All other URLs fall back to
 * the default WebViewClient behaviour. When a page finishes, it updates the share button and share
 * data, then sets up the Weixin-style JS bridge.
 */
package cn.branonex.chelunwelfare.ui.base;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.PushRouter;
import share.content.GenericShareContentProvider;

class BrowserClient extends WebViewClient {
    final BrowserActivity activity;

    BrowserClient(BrowserActivity activity) {
        this.activity = activity;
    }

    // Set once the first page has finished; a routed URL before that closes the browser.
    private boolean pageLoaded;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Starts as true, so the dial and routed branches report the URL as handled and the
        // WebView does not load it.
        boolean tag = true;
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse(url));
            activity.startActivity(intent);
        } else if (PushRouter.dispatchUrl(true, false, view.getContext(), url)) {
            if (!pageLoaded) {
                activity.finish();
            }
        } else {
            tag = super.shouldOverrideUrlLoading(view, url);
        }
        return tag;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // Only the default SSL error handling applies here.
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        pageLoaded = true;
        // The share button's visibility is decided again for each finished URL.
        activity.findViewById(R.id.shareView).setVisibility(activity.isShareEnabled(url) ? View.VISIBLE : View.GONE);
        ((GenericShareContentProvider) activity.shareHelper.getShareBuilder()).setShareData(null,
                view.getTitle(), url, url);
        // The bridge is injected before the ready event is dispatched, so page listeners for
        // WeixinJSBridgeReady find it already defined.
        activity.injectWeixinBridge(view);
        view.loadUrl("javascript:var evt = document.createEvent('Event'); " +
                "evt.initEvent('WeixinJSBridgeReady',true,true);document.dispatchEvent(evt);");
    }
}
