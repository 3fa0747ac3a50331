/*
 * Wraps WebView so that its own CLWebViewClient and CLWebChromeClient are installed and share one
 * EventListener. It also sets login cookies through the client and pushes JsCallbackResult objects
 * back into the page as calls to window-level callback functions. It holds the script that defines
 * window.__CL__JSBridge, whose init and doShare functions reach Java through prompt. Both clients
 * call injectBridge at several load stages, and the resulting bridge calls land in
 * CLWebChromeClient.onJsPrompt.
 */
package cn.branonex.common.h5;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import util.AppInfo;
import app.common.Logger;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CLWebView extends WebView {

    private Context context;
    private CLWebViewClient webViewClient;
    private CLWebChromeClient chromeClient;
    private EventListener eventListener;

    /**
     * Left empty so outside code cannot replace the built-in client; the constructor installs it
     * through super instead.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {

    }

    /**
     * Likewise ignored, since replacing the chrome client would cut off onJsPrompt bridge
     * handling.
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {

    }

    /**
     * Both clients are created before either is installed. super is called directly because the
     * overridden setters ignore every argument.
     */
    public CLWebView(Context context) {
        super(context);
        this.context = context;
        webViewClient = new CLWebViewClient();
        chromeClient = new CLWebChromeClient(context);
        super.setWebViewClient(webViewClient);
        super.setWebChromeClient(chromeClient);
    }

    /**
     * One instance receives callbacks from both clients.
     */
    public interface EventListener {

        /**
         * 重载 loadUrl
         */
        String shouldOverrideUrl(WebView view, String url, boolean pageFinished);

        /**
         * 页面加载进度
         */
        void onPageProgress(WebView view, int newProgress);

        /**
         * 页面加载完成
         */
        void onPageLoadFinished(WebView view, String url);

        /**
         * Called from the "init" bridge call with the page's menu flag and item strings.
         */
        void setMenuOptions(boolean show, List<String> options);

        void sendResult(JsCallbackResult result);

        /**
         * Receives the parsed doShare data; callbackResult.otherCallbackId holds the second
         * result, addressed to the page's share callback.
         */
        void share(JsCallbackResult callbackResult, ShareData data);

        boolean showFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }

    /**
     * Both clients start with no listener, so no callbacks reach the host until this is called.
     */
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
        webViewClient.setEventListener(eventListener);
        chromeClient.setEventListener(eventListener);
    }

    /**
     * Stores six cookies on the client and writes them at once for the page currently shown, so a
     * token change applies without waiting for the next page start.
     */
    public void setAcToken(String acToken) {
        List<HttpCookie> cookies = buildCookies(context, acToken);
        webViewClient.setCookies(cookies);
        String url = getUrl();
        webViewClient.syncCookies(this, url);
    }

    public void sendResult(JsCallbackResult result) {
        // Does nothing when called off the main thread. Example: callbackId "7" with a plain
        // success result loads javascript:window["__MCL_CALLBACK_7"]({result:1}).
        if(Thread.currentThread() == Looper.getMainLooper().getThread()) {
            String data = result.toJsonString();
            Logger.debug(data);
            loadUrl("javascript:window[" + jsString("__MCL_CALLBACK_" + result.callbackId) + "](" + data + ")");
        }
    }

    private static String jsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    private List<HttpCookie> buildCookies(Context context, String acToken) {
        // An empty or null token counts as logged out: chelun_isLogin is "false" and
        // chelun_acToken is empty.
        boolean isLogin = !TextUtils.isEmpty(acToken);

        HttpCookie appName = new HttpCookie("chelun_appName", "sampleapp");
        HttpCookie appVersion = new HttpCookie("chelun_appVersion", AppInfo.getVersionName(context));
        HttpCookie device = new HttpCookie("chelun_device", Build.MODEL);
        HttpCookie osVersion = new HttpCookie("chelun_osVersion", Build.VERSION.RELEASE);
        HttpCookie cookieIsLogin = new HttpCookie("chelun_isLogin", isLogin ? "true" : "false");
        HttpCookie cookieAcToken = new HttpCookie("chelun_acToken", !isLogin ? "" : acToken);

        List<HttpCookie> cookies = new ArrayList<>();
        cookies.add(appName);
        cookies.add(appVersion);
        cookies.add(device);
        cookies.add(osVersion);
        cookies.add(cookieIsLogin);
        cookies.add(cookieAcToken);
        return cookies;
    }

    /**
     * Repeated calls keep the first definition, because the script checks whether
     * window.__CL__JSBridge already exists. The prefixes passed to prompt must match the ones
     * onJsPrompt parses, and the field names in each param object must match the keys it reads.
     */
    protected void injectBridge(WebView view) {
        if (view != null) {
            view.loadUrl("javascript:" + "(function __CL__InterceptJS(){" +
                    "    if (typeof(window.__CL__JSBridge)!='undefined') {         console.log('window.__CL__JSBridge is exist!!');    } else {        window.__CL__JSBridge = { " +

                    "            init:function() {                 var param = { menuShow : window.CHELUN_SHOW_OPTION_MENU," +
                    "                              menuItem : window.CHELUN_SHOW_MENU_ITEMS };                 prompt('__CL__JSBridge__init|'+JSON.stringify(param));             },"
                    +
                    "            doShare:function(callbackId,channel,other) {                 var param = { callbackId : callbackId," +
                    "                              otherCallbackId : other," +
                    "                              channel : channel," +
                    "                              clMessage : window.CHELUN_SHARE_DATA_CLMESSAGE," +
                    "                              wxTimeline : window.CHELUN_SHARE_DATA_WXTIMELINE," +
                    "                              wxMessage : window.CHELUN_SHARE_DATA_WXMESSAGE," +
                    "                              qq : window.CHELUN_SHARE_DATA_QQ," +
                    "                              sina : window.CHELUN_SHARE_DATA_SINA," +
                    "                              sms : window.CHELUN_SHARE_DATA_SMS};" +
                    "                 prompt('__CL__JSBridge__doShare|'+JSON.stringify(param));" +
                    "             }" +
                    "        };" +
                    "    }" +
                    "})();");
        }
    }

}
