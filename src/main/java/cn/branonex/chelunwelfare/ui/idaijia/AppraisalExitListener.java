/*
 * Leaves AppraisalActivity when clicked, sometimes opening a main screen first. With toMainTask it
 * starts the main-package MainActivity in a fresh task. Otherwise a non-zero mode brings back the
 * same-package MainActivity with CLEAR_TOP, and mode 0 only finishes.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.content.Intent;
import android.view.View;

class AppraisalExitListener implements View.OnClickListener {

    final boolean toMainTask;
    final int mode;

    final AppraisalActivity activity;

    AppraisalExitListener(AppraisalActivity activity, boolean toMainTask, int mode) {
        this.activity = activity;
        this.toMainTask = toMainTask;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (toMainTask) {
            Intent intent = new Intent(v.getContext(), cn.branonex.chelunwelfare.ui.main.MainActivity.class);
            // NEW_TASK with CLEAR_TASK drops every activity already in the task, so Back cannot
            // return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } else if (mode != 0) {
            Intent intent = new Intent(v.getContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
