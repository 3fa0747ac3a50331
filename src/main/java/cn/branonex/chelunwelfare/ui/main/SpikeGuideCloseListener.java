/*
 * Click handler that closes SpikeGuideActivity by finishing it and keeps no other state.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

class SpikeGuideCloseListener implements View.OnClickListener {

    final SpikeGuideActivity activity;

    SpikeGuideCloseListener(SpikeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
