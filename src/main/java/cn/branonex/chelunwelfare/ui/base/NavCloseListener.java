/*
 * Closes the browser right away, whatever WebView history remains, and first opens the main screen
 * when backToMain is set.
 */
package cn.branonex.chelunwelfare.ui.base;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.ui.main.MainActivity;

class NavCloseListener implements View.OnClickListener {
    final BrowserActivity activity;
    final boolean backToMain;

    NavCloseListener(BrowserActivity activity, boolean backToMain) {
        this.activity = activity;
        this.backToMain = backToMain;
    }

    @Override
    public void onClick(View v) {
        // Starting MainActivity before finish() keeps a screen under the user when the browser was
        // the only one in the task.
        if (backToMain) {
            activity.startActivity(new Intent(v.getContext(), MainActivity.class));
        }
        activity.finish();
    }
}
