package cn.branonex.common.h5;

import android.annotation.TargetApi;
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

    private CLWebView.EventListener eventListener;

    public void setEventListener(CLWebView.EventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (eventListener != null) {
            eventListener.onPageProgress(view, newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, true, false);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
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
            if (index != -1) {
                String method = message.substring("__CL__JSBridge__".length(), index);
                String param = message.substring(index + 1);
                if ("init".equals(method)) {
                    try {
                        JSONObject object = new JSONObject(param);
                        if (eventListener != null) {
                            boolean menuShow = !object.has("menuShow") || object.optInt("menuShow") == 1;
                            JSONArray menuItem = object.optJSONArray("menuItem");
                            List<String> menuOptions = new ArrayList<>();
                            if (menuItem != null) {
                                for (int i = 0; i < menuItem.length(); i++) {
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
                        JSONObject object = new JSONObject(param);
                        if (eventListener != null) {
                            String callbackId = object.optString("callbackId");
                            final ShareData shareData = new ShareData();
                            shareData.channel = object.optString("channel");

                            JSONObject clMessage = object.optJSONObject("clMessage");
                            JSONObject wxMessage = object.optJSONObject("wxMessage");
                            JSONObject wxTimeline = object.optJSONObject("wxTimeline");
                            JSONObject qq = object.optJSONObject("qq");
                            JSONObject sina = object.optJSONObject("sina");
                            JSONObject sms = object.optJSONObject("sms");

                            shareData.clMessage = parseShareContent(clMessage);
                            shareData.wxTimeline = parseShareContent(wxTimeline);
                            shareData.wxMessage = parseShareContent(wxMessage);
                            shareData.qq = parseShareContent(qq);
                            shareData.sina = parseShareContent(sina);
                            shareData.sms = parseShareContent(sms);

                            String otherCallbackId = object.optString("otherCallbackId");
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

    private ShareData.ShareContent parseShareContent(JSONObject object) {
        ShareData.ShareContent shareContent = null;
        if (object != null) {
            shareContent = new ShareData.ShareContent();
            shareContent.title = object.optString("title");
            shareContent.desc = object.optString("desc");
            shareContent.link = object.optString("link");
            shareContent.imgUrl = object.optString("imgUrl");
            shareContent.type = object.optString("type");
            shareContent.dataUrl = object.optString("dataUrl");
        }
        return shareContent;
    }

    @Override
    @TargetApi(21)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return eventListener != null && eventListener.showFileChooser(webView, filePathCallback, fileChooserParams);
    }


}
