/*
 * Back action for SpikeDetailActivity that always finishes the activity. When goHome is set, it
 * first starts MainActivity.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

class ReturnHomeClickListener implements View.OnClickListener {

    final SpikeDetailActivity activity;
    final boolean goHome;

    ReturnHomeClickListener(SpikeDetailActivity spikeDetailActivity, boolean backToHome) {
        activity = spikeDetailActivity;
        goHome = backToHome;
    }

    @Override
    public void onClick(View v) {
        if (goHome) {
            Intent newIntent = new Intent(v.getContext(), MainActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the existing task, so MainActivity becomes
            // the root of a fresh back stack.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(newIntent);
        }
        activity.finish();
    }
}
