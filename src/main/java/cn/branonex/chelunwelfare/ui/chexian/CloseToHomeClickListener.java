/*
 * Closes the screen, first starting the app's main screen when the launching intent carried
 * backToHome true; a missing extra counts as false.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.content.Intent;
import android.view.View;

class CloseToHomeClickListener implements View.OnClickListener {

    final MainActivity activity;

    CloseToHomeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.getIntent().getBooleanExtra("backToHome", false)) {
            activity.startActivity(new Intent(view.getContext(), cn.branonex.chelunwelfare.ui.main.MainActivity.class));
        }
        activity.finish();
    }
}
