/*
 * Holds the welfare activity but overrides nothing, so WebChromeClient's default behaviour
 * applies.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.webkit.WebChromeClient;

class WelfareChromeClient extends WebChromeClient {

    final WelfareActivity activity;

    WelfareChromeClient(WelfareActivity activity) {
        this.activity = activity;
    }

}
