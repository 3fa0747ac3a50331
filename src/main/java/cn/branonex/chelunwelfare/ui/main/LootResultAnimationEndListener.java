package cn.branonex.chelunwelfare.ui.main;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the second deduction animation ends, the label hides.
 */
class LootResultAnimationEndListener implements Animation.AnimationListener {
    final LootResultActivity activity;

    LootResultAnimationEndListener(LootResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.animationView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
