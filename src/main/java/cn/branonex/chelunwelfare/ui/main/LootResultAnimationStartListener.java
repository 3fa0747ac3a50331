package cn.branonex.chelunwelfare.ui.main;

import android.view.animation.Animation;

/**
 * When the first deduction animation ends, the second one starts.
 */
class LootResultAnimationStartListener implements Animation.AnimationListener {
    final LootResultActivity activity;

    LootResultAnimationStartListener(LootResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.animationView.startAnimation(activity.reduceAnim2);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
