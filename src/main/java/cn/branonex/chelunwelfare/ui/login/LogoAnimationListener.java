/*
 * When the logo animation ends, starts a 600 ms decelerating follow-up animation on the center
 * image. The follow-up scales the image down to normal size, with a start scale chosen by
 * unusedCounter, and adds an alpha step that stays at full opacity. It can also end the poller's
 * first phase by clearing sinaLoginEnabled.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

class LogoAnimationListener implements Animation.AnimationListener {
    final SignInletActivity activity;

    LogoAnimationListener(SignInletActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        ScaleAnimation scaleAnimation = null;
        AnimationSet animationSet = new AnimationSet(true);

        // Counter 0 shrinks the image from 1.3x and raises the counter to 1. Counter 1 shrinks it
        // from 1.6x and keeps the counter at 1, so every later end replays the 1.6x step. Any
        // other value adds no scale, and only the alpha runs.
        switch (activity.unusedCounter) {
            default:
                break;
            case 0:
                activity.unusedCounter += 1;
                // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the 0.5 values pivot the scale on
                // the view's center.
                scaleAnimation = new ScaleAnimation(1.3F, 1.0F, 1.3F, 1.0F, 1, 0.5F, 1, 0.5F);
                break;
            case 1:
                activity.unusedCounter = 1;
                scaleAnimation = new ScaleAnimation(1.6F, 1.0F, 1.6F, 1.0F, 1, 0.5F, 1, 0.5F);
                break;
        }

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 1.0F);
        if (scaleAnimation != null) {
            animationSet.addAnimation(scaleAnimation);
        }
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(600L);
        animationSet.setInterpolator(new DecelerateInterpolator());
        // With fill-after off, the image returns to its layout state once the set finishes.
        animationSet.setFillAfter(false);

        activity.centerImage.startAnimation(animationSet);
        // When pulseStep is 1, clearing sinaLoginEnabled makes the poller leave its first-phase
        // loop on its next check.
        if (activity.pulseStep == 1) {
            activity.sinaLoginEnabled = false;
        }
    }
}
