package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

/**
 * Title back button: closes the screen.
 */
class DeliverySuccessBackListener implements View.OnClickListener {
    final DeliverySuccessActivity activity;

    DeliverySuccessBackListener(DeliverySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
