/*
 * Finishes the tire main screen, and first opens the app's home screen if the launching intent
 * carried backToHome set to true.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.content.Intent;
import android.view.View;

class MainBackListener implements View.OnClickListener {

    final MainActivity activity;

    MainBackListener(MainActivity activity) {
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
