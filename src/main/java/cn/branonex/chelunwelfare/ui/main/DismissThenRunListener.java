package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

/**
 * Closes the red-envelope popup, then runs the pending coupon step.
 */
class DismissThenRunListener implements View.OnClickListener {
    final ServiceFragment fragment;
    final Runnable runnable;

    DismissThenRunListener(ServiceFragment fragment, Runnable runnable) {
        this.fragment = fragment;
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        fragment.redEnvelopePopup.dismiss();
        runnable.run();
    }
}
