/*
 * Keeps links out of the embedded WebView: every navigation opens BrowserActivity with the URL and
 * an empty title. Returning true stops the WebView from loading the URL itself.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.branonex.chelunwelfare.ui.base.BrowserActivity;

class LootWebViewClient extends WebViewClient
{
    final Activity activity;

    LootWebViewClient(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        Intent intent = new Intent(view.getContext(), BrowserActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("url", url);
        activity.startActivity(intent);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {

    }

}
