/*
 * Chains a second animation onto the sign-in screen's center image when the first one ends; start
 * and repeat events are ignored.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * After each large pulse ends, starts a 600 ms scale-back from 1.2x to 1x on centerImage.
 */
class LargePulseAnimationListener implements Animation.AnimationListener {
    final SignInletActivity activity;

    LargePulseAnimationListener(SignInletActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        AnimationSet animationSet = new AnimationSet(true);
        // Pivot type 1 is relative to the view itself, so 0.5 and 0.5 put the scale origin at the
        // image's center and it shrinks evenly toward its middle.
        animationSet.addAnimation(new ScaleAnimation(1.2F, 1.0F, 1.2F, 1.0F, 1, 0.5F, 1, 0.5F));
        // The alpha stays at 1.0 throughout, so the set changes only the scale.
        animationSet.addAnimation(new AlphaAnimation(1.0F, 1.0F));
        animationSet.setDuration(600L);
        animationSet.setInterpolator(new DecelerateInterpolator());
        // With fill-after off, the image returns to its untransformed state when the 600 ms are
        // over.
        animationSet.setFillAfter(false);
        activity.centerImage.startAnimation(animationSet);
    }
}
