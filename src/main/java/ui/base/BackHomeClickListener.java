/*
 * Click handler for the navigation icon set in BaseActivity.initNavigation. It closes the
 * activity, first starting MainActivity when the launching intent had backToHome set to true.
 */
package ui.base;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.ui.main.MainActivity;

class BackHomeClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BackHomeClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.getIntent().getBooleanExtra("backToHome", false)) {
            activity.startActivity(new Intent(view.getContext(), MainActivity.class));
        }
        activity.finish();
    }
}
