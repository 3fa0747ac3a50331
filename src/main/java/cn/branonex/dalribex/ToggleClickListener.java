package cn.branonex.dalribex;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final AskFloorPriceActivity activity;

    ToggleClickListener(AskFloorPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Once a submission has succeeded, clicks go to submitOrder instead of submitting again.
        if (activity.submitMode) {
            activity.submitOrder();
        } else {
            activity.loadConfig();
        }
    }
}
