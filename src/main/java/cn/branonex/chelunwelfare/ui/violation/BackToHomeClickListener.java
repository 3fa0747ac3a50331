/*
 * Closes the violation main screen, first starting the app's main screen when this screen was
 * opened with the "backToHome" extra set to true.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.content.Intent;
import android.view.View;

class BackToHomeClickListener implements View.OnClickListener {
    final MainActivity activity;

    BackToHomeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The extra defaults to false, so an intent without it simply finishes this screen.
        if (activity.getIntent().getBooleanExtra("backToHome", false)) {
            Intent intent = new Intent(v.getContext(), cn.branonex.chelunwelfare.ui.main.MainActivity.class);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
