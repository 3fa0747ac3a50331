/*
 * Handles the page-side callbacks of a CLWebView. It forwards load progress and file-chooser
 * requests to the shared CLWebView.EventListener, asks the user before granting geolocation, and
 * re-injects the JavaScript bridge whenever a title arrives. Its main job is to receive bridge
 * calls, which the injected script makes by calling prompt with a "__CL__JSBridge__" prefix.
 * onJsPrompt cancels those prompts, splits out the method name and JSON parameter, and turns
 * "init" into menu settings and "doShare" into a ShareData plus callback results for the listener.
 * The listener is set through CLWebView.setEventListener and may be null, in which case parsed
 * calls are dropped.
 */
package cn.branonex.common.h5;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.common.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CLWebChromeClient extends WebChromeClient{

    /**
     * Shared with CLWebViewClient through CLWebView.setEventListener; every use below checks it
     * for null first.
     */
    private CLWebView.EventListener eventListener;
    /**
     * Used as the owner of the geolocation dialog.
     */
    private final Context context;

    public CLWebChromeClient(Context context) {
        this.context = context;
    }

    public void setEventListener(CLWebView.EventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress reaches the listener before the base class handles it; with no listener the
        // value is only passed on.
        if (eventListener != null) {
            eventListener.onPageProgress(view, newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // The dialog cannot be dismissed without a button, so the callback is always answered. The
        // last argument, false, means the choice is not retained, so the prompt appears again on
        // the next request.
        new AlertDialog.Builder(context)
                .setMessage(origin + " 请求获取你的位置，是否允许？")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // A title arrives before the load finishes, so injecting here makes __CL__JSBridge
        // available early; the script skips redefinition if the object already exists.
        if (view instanceof CLWebView) {
            ((CLWebView) view).injectBridge(view);
        }
        super.onReceivedTitle(view, title);
    }

    /**
     * 重载该方法，接收JS发来的信息
     */
    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        boolean handled;
        // Only prompts that start with the bridge prefix are intercepted; any other prompt gets
        // the base class handling. For bridge prompts, result.cancel() answers the JavaScript
        // prompt call without showing a dialog, and returning true tells WebView the prompt was
        // handled.
        if (!message.startsWith("__CL__JSBridge__")) {
            handled = super.onJsPrompt(view, url, message, defaultValue, result);
        } else {
            handled = true;
            result.cancel();
            Logger.debug(message);
            /*
            * 解析JS传来的信息， 注意与__CL__JSBridge对象中的约定一致
            */
            int index = message.indexOf('|');
            // Messages without '|' are consumed but ignored. For "__CL__JSBridge__init|{...}" the
            // prefix is 16 characters and '|' is at index 20, so method is "init" and param is
            // everything after the bar.
            if (index != -1) {
                String method = message.substring("__CL__JSBridge__".length(), index);
                String param = message.substring(index + 1);
                if ("init".equals(method)) {
                    try {
                        JSONObject json = new JSONObject(param);
                        if (eventListener != null) {
                            // The menu is shown when the key is absent or optInt reads 1, so
                            // {"menuShow":0} hides it. A missing or non-array menuItem gives an
                            // empty option list.
                            boolean menuShow = !json.has("menuShow") || json.optInt("menuShow") == 1;
                            JSONArray menuItem = json.optJSONArray("menuItem");
                            List<String> menuOptions = new ArrayList<>();
                            if (menuItem != null) {
                                for (int i = 0; i < menuItem.length(); i++) {
                                    // getString throws on a non-string element; the catch below
                                    // logs it, and no menu options are set.
                                    String options = menuItem.getString(i);
                                    menuOptions.add(options);
                                }
                            }
                            eventListener.setMenuOptions(menuShow, menuOptions);
                        }
                    } catch (Exception e) {
                        Logger.debug("init failed: " + e);
                    }
                } else if ("doShare".equals(method)) {
                    try {
                        JSONObject json = new JSONObject(param);
                        if (eventListener != null) {
                            // The keys read here are the names the injected doShare script sends;
                            // absent ones read as empty strings.
                            String callbackId = json.optString("callbackId");
                            final ShareData shareData = new ShareData();
                            shareData.channel = json.optString("channel");

                            JSONObject clMessage = json.optJSONObject("clMessage");
                            JSONObject wxMessage = json.optJSONObject("wxMessage");
                            JSONObject wxTimeline = json.optJSONObject("wxTimeline");
                            JSONObject qq = json.optJSONObject("qq");
                            JSONObject sina = json.optJSONObject("sina");
                            JSONObject sms = json.optJSONObject("sms");

                            // Each channel object comes from a window.CHELUN_SHARE_DATA_* global
                            // in the page. When that global is undefined, JSON.stringify omits it,
                            // optJSONObject returns null, and the channel stays null.
                            shareData.clMessage = parseShareContent(clMessage);
                            shareData.wxTimeline = parseShareContent(wxTimeline);
                            shareData.wxMessage = parseShareContent(wxMessage);
                            shareData.qq = parseShareContent(qq);
                            shareData.sina = parseShareContent(sina);
                            shareData.sms = parseShareContent(sms);

                            String otherCallbackId = json.optString("otherCallbackId");
                            // Both results start with success code 1. The second carries the id
                            // passed as the third doShare argument and is attached to the first,
                            // so the listener can answer either one.
                            final JsCallbackResult callbackResult = JsCallbackResult.success(callbackId);
                            final JsCallbackResult otherCallbackResult = JsCallbackResult.success(otherCallbackId);
                            callbackResult.otherCallbackId = otherCallbackResult;
                            eventListener.share(callbackResult, shareData);

                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        return handled;
    }

    /**
     * Maps one channel object field by field. A null object gives null, and a missing key gives an
     * empty string from optString.
     */
    private ShareData.ShareContent parseShareContent(JSONObject json) {
        ShareData.ShareContent shareContent = null;
        if (json != null) {
            shareContent = new ShareData.ShareContent();
            shareContent.title = json.optString("title");
            shareContent.desc = json.optString("desc");
            shareContent.link = json.optString("link");
            shareContent.imgUrl = json.optString("imgUrl");
            shareContent.type = json.optString("type");
            shareContent.dataUrl = json.optString("dataUrl");
        }
        return shareContent;
    }

    /**
     * With no listener this returns false, so WebView treats the chooser as not shown. When the
     * listener returns true, it takes over answering filePathCallback.
     */
    @Override
    @TargetApi(21)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return eventListener != null && eventListener.showFileChooser(webView, filePathCallback, fileChooserParams);
    }


}
