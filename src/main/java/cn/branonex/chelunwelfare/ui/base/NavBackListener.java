/*
 * Handles the browser's back button: it steps back through WebView history while any remains, and
 * otherwise leaves the browser, optionally opening the main screen first.
 */
package cn.branonex.chelunwelfare.ui.base;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.ui.main.MainActivity;

class NavBackListener implements View.OnClickListener {
    final BrowserActivity activity;
    final boolean backToMain;

    NavBackListener(BrowserActivity activity, boolean backToMain) {
        this.activity = activity;
        this.backToMain = backToMain;
    }

    @Override
    public void onClick(View v) {
        // History navigation takes priority; the activity finishes only once the WebView cannot go
        // back further.
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
            // After stepping back, the close button is shown so the user can leave at once instead
            // of going back page by page.
            activity.closeButton.setVisibility(View.VISIBLE);
        } else {
            // backToMain is set by the creator; when it is true, the main screen is started before
            // this activity finishes.
            if (backToMain) {
                activity.startActivity(new Intent(v.getContext(), MainActivity.class));
            }
            activity.finish();
        }
    }
}
