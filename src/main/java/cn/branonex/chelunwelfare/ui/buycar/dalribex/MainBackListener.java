/*
 * Handles the title back button: it leaves the supplier page and opens the app's main screen first
 * when the "backToHome" extra is true.
 */
package cn.branonex.chelunwelfare.ui.buycar.dalribex;

import android.content.Intent;
import android.view.View;

class MainBackListener implements View.OnClickListener {
    final MainActivity activity;

    MainBackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.getIntent().getBooleanExtra("backToHome", false)) {
            // The fully qualified name is needed because this package has its own MainActivity.
            activity.startActivity(new Intent(v.getContext(), cn.branonex.chelunwelfare.ui.main.MainActivity.class));
        }
        activity.finish();
    }
}
