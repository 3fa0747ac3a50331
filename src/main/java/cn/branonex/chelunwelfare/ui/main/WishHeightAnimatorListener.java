package cn.branonex.chelunwelfare.ui.main;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Resizes the background image to each animated height.
 */
class WishHeightAnimatorListener implements android.animation.ValueAnimator.AnimatorUpdateListener {

    final WishActivity activity;

    WishHeightAnimatorListener(WishActivity wishactivity) {
        activity = wishactivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        ViewGroup.LayoutParams layoutparams = activity.bgImage.getLayoutParams();
        // The animator must produce Integer values; any other type throws ClassCastException here.
        layoutparams.height = ((Integer) valueanimator.getAnimatedValue()).intValue();
        // Reassigned so that the new height is laid out.
        activity.bgImage.setLayoutParams(layoutparams);
    }
}
