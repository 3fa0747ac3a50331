package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

class ReturnHomeClickListener implements View.OnClickListener {

    final SpikeDetailActivity activity;
    final boolean goHome;

    ReturnHomeClickListener(SpikeDetailActivity spikeDetailActivity, boolean flag) {
        activity = spikeDetailActivity;
        goHome = flag;
    }

    @Override
    public void onClick(View arg0) {
        // With goHome set, MainActivity is started before this activity finishes. Otherwise the
        // activity only finishes.
        if (goHome) {
            Intent newIntent = new Intent(arg0.getContext(), MainActivity.class);
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(newIntent);
        }
        activity.finish();
    }
}
