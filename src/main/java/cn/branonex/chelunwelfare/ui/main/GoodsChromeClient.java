package cn.branonex.chelunwelfare.ui.main;

import android.webkit.WebChromeClient;

/**
 * Overrides nothing, so every WebChromeClient callback keeps its default behaviour.
 */
class GoodsChromeClient extends WebChromeClient {
    final GoodsActivity activity;

    GoodsChromeClient(GoodsActivity activity) {
        this.activity = activity;
    }
}
