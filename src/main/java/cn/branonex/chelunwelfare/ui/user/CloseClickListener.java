/*
 * Close-button handler for the welfare list screen that always finishes the activity. When built
 * with fromHome true, it first relaunches the main screen.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.ui.main.MainActivity;

class CloseClickListener implements View.OnClickListener {

    final WelfareListActivity activity;
    final boolean goHome;

    CloseClickListener(WelfareListActivity activity, boolean fromHome) {
        this.activity = activity;
        goHome = fromHome;
    }

    @Override
    public void onClick(View v) {
        if (goHome) {
            Intent intent = new Intent(v.getContext(), MainActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the existing task, so
            // the main screen is left as the only one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
