/*
 * Closes SpikeHistoryActivity by calling finish on the activity given at construction.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

class SpikeHistoryCloseListener implements View.OnClickListener {

    final SpikeHistoryActivity activity;

    SpikeHistoryCloseListener(SpikeHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
