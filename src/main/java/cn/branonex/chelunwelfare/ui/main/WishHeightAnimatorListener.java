/*
 * Animator update listener that sets the height of WishActivity's bgImage to each animated value.
 * The animator must produce Integer values, or the cast fails.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class WishHeightAnimatorListener implements android.animation.ValueAnimator.AnimatorUpdateListener {

    final WishActivity activity;

    WishHeightAnimatorListener(WishActivity wishActivity) {
        activity = wishActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = activity.bgImage.getLayoutParams();
        params.height = ((Integer) animation.getAnimatedValue()).intValue();
        activity.bgImage.setLayoutParams(params);
    }
}
