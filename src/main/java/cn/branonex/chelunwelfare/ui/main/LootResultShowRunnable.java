package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

/**
 * Shows the coin deduction label and starts its first animation.
 */
class LootResultShowRunnable implements Runnable {
    final LootResultActivity activity;

    LootResultShowRunnable(LootResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.animationView.setVisibility(View.VISIBLE);
        activity.animationView.startAnimation(activity.reduceAnim1);
    }
}
