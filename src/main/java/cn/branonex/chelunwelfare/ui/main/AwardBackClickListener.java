/*
 * Handles the back control on the award screen, choosing where the user lands from the backToMain
 * flag given at construction and the activity's comeFrom value read at click time.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.ui.user.WelfareActivity;

class AwardBackClickListener implements View.OnClickListener {
    final AwardActivity activity;
    final boolean backToMain;

    AwardBackClickListener(final AwardActivity awardActivity, boolean backToHome) {
        this.activity = awardActivity;
        this.backToMain = backToHome;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Restarts MainActivity as the root of a fresh, cleared task, then falls through so the
        // award activity is still finished.
        if(this.backToMain) {
            intent = new Intent(view.getContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.activity.startActivity(intent);
        } else if(this.activity.comeFrom == 1) {
            intent = new Intent(view.getContext(), WelfareActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.activity.startActivity(intent);
            return;
        }

        // Reached when backToMain is set, or when comeFrom is anything but 1.
        this.activity.finish();
    }
}
