/*
 * Handles the back button of the sell-car page. When the launching intent carries a true
 * "backToHome" extra, it first opens the app's main screen. In either case it then finishes this
 * page.
 */
package cn.branonex.chelunwelfare.ui.sellcar.pingan;

import android.content.Intent;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MainActivity activity;

    BackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        if (activity.getIntent().getBooleanExtra("backToHome", false)) {
            activity.startActivity(new Intent(v.getContext(), cn.branonex.chelunwelfare.ui.main.MainActivity.class));
        }
        activity.finish();
    }
}
