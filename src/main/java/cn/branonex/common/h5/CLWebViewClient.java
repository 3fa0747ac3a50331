/*
 * Drives page navigation for a CLWebView. At page start it injects the bridge script and writes
 * the stored cookies; at page end it injects again and calls __CL__JSBridge.init so the page
 * reports its menu settings. URLs with the chelunJSBridge scheme are treated as commands, not
 * navigations: they are dispatched by host and last path segment and answered through
 * CLWebView.sendResult, with unknown commands getting code -404. Other URLs, except mailto, go to
 * the listener, which may supply a replacement. Cookies come from CLWebView.setAcToken and are
 * written only for URLs that H5UrlChecker.isTrustedUrl accepts.
 */
package cn.branonex.common.h5;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import util.AppInfo;
import app.common.Logger;

import java.net.HttpCookie;
import java.util.List;

import org.json.JSONObject;

public class CLWebViewClient extends WebViewClient {

    /**
     * Taken from the WebView on each bridge URL, since no constructor receives one.
     */
    private Context context;
    private CLWebView.EventListener eventListener;
    /**
     * Becomes true when the first page finishes, and nothing shown resets it; it is passed to the
     * listener's shouldOverrideUrl.
     */
    private boolean pageFinished;
    /**
     * Null until setAcToken is called, and syncCookies writes nothing while it is null.
     */
    private List<HttpCookie> cookies;

    public void setEventListener(CLWebView.EventListener listener) {
        this.eventListener = listener;
    }

    /**
     * 注入JS桥并同步cookie
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Runs for every page load, so the bridge and cookies are set for each new page as soon as
        // this client sees it.
        Logger.debug("onPageStarted: " + url);
        if (view instanceof CLWebView) {
            ((CLWebView) view).injectBridge(view);
        }

        syncCookies(view, url);

        super.onPageStarted(view, url, favicon);
    }

    /**
     * 提供Java方法供JS调用
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        boolean status = true;
        Logger.debug("shouldOverrideUrlLoading:" + url);
        Uri uri = Uri.parse(url);
        if ("chelunJSBridge".equalsIgnoreCase(uri.getScheme())) {
            /**
             * chelunJSBridge://ui/shareMessage#callbackId?to=&shareCallBackName=
             */
            String authority = uri.getHost();
            String path = uri.getLastPathSegment();
            String callbackId = uri.getFragment();
            boolean handled = false;
            context = view.getContext();
            if ("ui".equals(authority)) {
                if ("shareMessage".equals(path)) {
                    handled = true;
                    // Shares are not answered here. This calls the page's doShare, which prompts
                    // back into CLWebChromeClient so the listener receives the share data and
                    // callback ids. A missing to or shareCallBackName is sent as an empty string,
                    // and a missing fragment becomes the string "null".
                    view.loadUrl("javascript:window.__CL__JSBridge.doShare(" + jsString(String.valueOf(callbackId)) + "," + jsString(uri.getQueryParameter("to") == null ? "" : uri.getQueryParameter("to")) + "," + jsString(uri.getQueryParameter("shareCallBackName") == null ? "" : uri.getQueryParameter("shareCallBackName")) + ");");
                } else if ("openWithBrowser".equals(path)) {
                    handled = true;
                    String param = uri.getQueryParameter("url");
                    // The result is reported as success whether or not a browser was found.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(param));
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "没有找到浏览器程序", Toast.LENGTH_SHORT).show();
                    }
                    sendResult(view, JsCallbackResult.success(callbackId));
                } else if ("refresh".equals(path)) {
                    handled = true;
                    view.reload();
                }

            } else if ("app".equals(authority)) {
                if ("login".equals(path)) {
                    handled = true;
                    if (eventListener != null) {
                        // The login result goes to the listener, not straight to the page, and is
                        // dropped when there is no listener.
                        eventListener.sendResult(JsCallbackResult.success(callbackId));
                    }
                } else if ("isAppInstalled".equals(path)) {
                    String packageName = uri.getQueryParameter("name");
                    String os = uri.getQueryParameter("os");
                    // Only an os of "android" is handled; anything else falls through to -404.
                    // Code 1 means the named package is installed, and -1 means it is not.
                    if ("android".equals(os)) {
                        handled = true;
                        boolean installed = AppInfo.isAppInstalled(context, packageName);
                        JsCallbackResult result = JsCallbackResult.success(callbackId);
                        result.putData("code", installed ? 1 : -1);
                        sendResult(view, result);
                    }
                }

            }

            if (!handled) {
                // Unknown hosts or paths, and isAppInstalled for another os, all answer with code
                // -404 under the same callback id.
                sendResult(view, JsCallbackResult.create(callbackId, -404));
            }
        } else if (!"mailto".equals(uri.getScheme())) {
            // mailto links return true without loading. If the listener returns empty or null,
            // status stays true and the load is cancelled; otherwise cookies are written for the
            // returned URL and the base class supplies the result.
            String newUrl = eventListener.shouldOverrideUrl(view, url, pageFinished);
            if (!TextUtils.isEmpty(newUrl)) {
                syncCookies(view, newUrl);
                status = super.shouldOverrideUrlLoading(view, newUrl);
            }
        }

        return status;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.debug("onPageFinished");
        pageFinished = true;

        // Flushes the cookie store once the page has loaded.
        CookieSyncManager.getInstance().sync();
        if (view != null) {
            // Injection comes before the init call so that __CL__JSBridge exists when init runs,
            // even if the earlier hooks ran on a document that was then replaced.
            if (view instanceof CLWebView) {
                ((CLWebView) view).injectBridge(view);
            }
            view.loadUrl("javascript:window.__CL__JSBridge.init();");

            // Removes three named JavaScript interfaces after each load on API 11 and later, where
            // removeJavascriptInterface exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                view.removeJavascriptInterface("searchBoxJavaBridge_");
                view.removeJavascriptInterface("accessibility");
                view.removeJavascriptInterface("accessibilityTraversal");
            }
        }

        if (eventListener != null) {
            eventListener.onPageLoadFinished(view, url);
        }
    }

    public void setCookies(List<HttpCookie> cookies) {
        this.cookies = cookies;
    }

    /**
     * Writes nothing unless there is a view, stored cookies and an accepted URL. Each cookie is
     * set as name=value on two fixed domains, so the six cookies make twelve entries.
     */
    public void syncCookies(WebView view, String url) {
        if (view != null && cookies != null && H5UrlChecker.isTrustedUrl(url)) {
            // createInstance has to come before CookieSyncManager.getInstance, which the final
            // sync relies on.
            CookieSyncManager.createInstance(view.getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.acceptCookie();
            for (HttpCookie cookie : cookies) {
                cookieManager.setCookie(".portal.example", cookie.getName() + "=" + cookie.getValue() + ";domain=.portal.example");
                cookieManager.setCookie(".community.example", cookie.getName() + "=" + cookie.getValue() + ";domain=.community.example");
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Results can only be delivered through a CLWebView; for any other view they are discarded.
     */
    private void sendResult(WebView view, JsCallbackResult result) {
        if (view != null && view instanceof CLWebView) {
            ((CLWebView) view).sendResult(result);
        }
    }

    private static String jsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }


}
