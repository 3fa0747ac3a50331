/*
 * Receives page events for BrowserActivity's WebView. It closes the loading dialog when loading
 * completes, replaces the title with the page's own, and asks the user before granting location.
 * Share requests sent through prompt() become share content on the activity's shareHelper, and
 * those prompts are consumed so no prompt box appears.
 */
package cn.branonex.chelunwelfare.ui.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.common.Logger;

import share.content.GenericShareContentProvider;


import org.json.JSONObject;

class BrowserChromeClient extends WebChromeClient {
    final BrowserActivity activity;
    /**
     * The URL the activity was opened with, used when a share request has no link.
     */
    final String pageUrl;

    BrowserChromeClient(BrowserActivity activity, String url) {
        this.activity = activity;
        this.pageUrl = url;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Logger.log("WelfareLog", "progress=" + newProgress);
        if (newProgress >= 100) {
            // Any progress of 100 or more closes the dialog; lower values are only logged.
            this.activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        Logger.log("WelfareLog", "网络标题 >>> " + title);
        // Replaces the title passed in the intent with the page's own title.
        this.activity.titleView.setText(title);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // The dialog can't be dismissed without a choice. Both buttons pass retain false, so the
        // choice is not remembered and the origin is asked again next time.
        new AlertDialog.Builder(this.activity)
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

    // The injected WeixinJSBridge forwards share requests through prompt()
    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // A bridge message is an action name followed by a JSON object. shareTimeline is matched
        // here, before the broader 'share' prefix below would catch it.
        if (message.startsWith("sendAppMessage") || message.startsWith("shareTimeline")) {
            result.cancel();
            Logger.log(message);
            String type = null;
            String data = null;
            if (message.startsWith("sendAppMessage")) {
                data = message.substring("sendAppMessage".length());
                type = "sendAppMessage";
            } else if (message.startsWith("shareTimeline")) {
                data = message.substring("shareTimeline".length());
                type = "shareTimeline";
            }
            if (type != null) {
                try {
                    // All of img_url, title, desc and link must be present, or getString throws
                    // and the request is dropped without notice; empty values are filled in by
                    // shareToWechat.
                    JSONObject shareJson = new JSONObject(data);
                    shareToWechat(type, shareJson.getString("img_url"), shareJson.getString("title"), shareJson.getString("desc"), shareJson.getString("link"));
                } catch (Exception e) {
                }
            }
            // Returning true after cancel means the page gets a cancelled prompt and no dialog is
            // shown.
            return true;
        } else if (message.startsWith("share")) {
            result.cancel();
            return true;
        } else if (url.contains("qq.com")) {
            result.cancel();
            return true;
        } else {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    /**
     * Fills blanks before storing the share data. An empty title takes the WebView's title and an
     * empty url takes the page URL. An empty description then becomes 'title url', e.g. title Sale
     * and url u give 'Sale u'. An icon that is empty, 'undefined' or not starting with http is
     * replaced by a fixed logo. The share dialog is not opened here.
     */
    private void shareToWechat(String actionType, String iconUrl, String title, String description, String url) {
        if (TextUtils.isEmpty(title)) {
            title = this.activity.webView.getTitle();
        }
        if (TextUtils.isEmpty(url)) {
            url = this.pageUrl;
        }
        if (TextUtils.isEmpty(description)) {
            description = String.format("%s %s", new Object[]{title, url});
        }
        if (TextUtils.isEmpty(iconUrl) || "undefined".equals(iconUrl) || !iconUrl.startsWith("http")) {
            iconUrl = "http://picture.alpha-portal.example/welfare/public/logo/144x144.png";
        }
        // sendAppMessage sets the chat share data and shareTimeline the circle share data, both on
        // the GenericShareContentProvider that BrowserActivity set.
        if ("sendAppMessage".equals(actionType)) {
            ((GenericShareContentProvider) this.activity.shareHelper.getShareBuilder()).setShareData(iconUrl, title, description, url);
        } else if ("shareTimeline".equals(actionType)) {
            ((GenericShareContentProvider) this.activity.shareHelper.getShareBuilder()).setCircleShareData(iconUrl, title, description, url);
        }
    }
}
