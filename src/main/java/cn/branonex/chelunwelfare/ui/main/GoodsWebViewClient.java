package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.branonex.chelunwelfare.ui.base.BrowserActivity;

/**
 * Sends every link clicked in the goods description to a new BrowserActivity with an empty title.
 */
class GoodsWebViewClient extends WebViewClient {
    final GoodsActivity activity;

    GoodsWebViewClient(GoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent(view.getContext(), BrowserActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("url", url);
        activity.startActivity(intent);
        return true;
    }
}
