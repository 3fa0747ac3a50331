/*
 * Handles navigation clicks on OrderStatusTrailActivity: action 0 closes that screen, and any
 * other value goes back to MainActivity.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.content.Intent;
import android.view.View;

class NavigateClickListener implements View.OnClickListener {

    final OrderStatusTrailActivity activity;
    final int                      action;

    NavigateClickListener(OrderStatusTrailActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (0 == action) {
            activity.finish();
        } else {
            Intent toMain = new Intent(v.getContext(), MainActivity.class);
            // CLEAR_TOP finishes the activities above an existing MainActivity in the task instead
            // of stacking a new copy on top of them.
            toMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(toMain);
        }
    }
}
