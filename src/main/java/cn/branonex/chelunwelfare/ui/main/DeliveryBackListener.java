package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

/**
 * Title back button: closes the screen.
 */
class DeliveryBackListener implements View.OnClickListener {
    final DeliveryActivity activity;

    DeliveryBackListener(DeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
