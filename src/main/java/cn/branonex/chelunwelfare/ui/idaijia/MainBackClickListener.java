/*
 * Handles the back button of the main designated-driver screen. The screen always finishes. When
 * opened with the "backToHome" extra, it first starts the app's home MainActivity.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.content.Intent;
import android.view.View;

/**
 * Back button click listener.
 */
class MainBackClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainBackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The extra defaults to false, so without it the click only calls finish. The activity
        // started here is the ui.main MainActivity, not this package's MainActivity.
        if (activity.getIntent().getBooleanExtra("backToHome", false)) {
            Intent intent = new Intent(v.getContext(), cn.branonex.chelunwelfare.ui.main.MainActivity.class);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
