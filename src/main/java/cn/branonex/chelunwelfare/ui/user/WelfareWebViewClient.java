/*
 * Keeps the welfare web view on its own page by sending every link it tries to follow to a
 * separate in-app browser with an empty title.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.branonex.chelunwelfare.ui.base.BrowserActivity;

class WelfareWebViewClient extends WebViewClient {

    final WelfareActivity activity;

    WelfareWebViewClient(WelfareActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent(view.getContext(), BrowserActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("url", url);
        activity.startActivity(intent);
        // Returning true stops the WebView from loading the URL itself.
        return true;
    }
}
