/*
 * Click handler that closes the maintenance list screen. If the screen was launched with the
 * "backToHome" extra set to true, it first starts the app's main screen.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import android.content.Intent;
import android.view.View;

class BackHomeClickListener implements View.OnClickListener {

    BackHomeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.getIntent().getBooleanExtra("backToHome", false)) {
            activity.startActivity(new Intent(view.getContext(), cn.branonex.chelunwelfare.ui.main.MainActivity.class));
        }
        activity.finish();
    }

    final MainActivity activity;
}
