/*
 * Turns each frame's animated fraction into a rotation angle on the drawable, e.g. 0.25 becomes 90
 * degrees, which setRotation stores and redraws.
 */
package cn.branonex.chelunwelfare.view.chelun;

import com.nineoldandroids.animation.ValueAnimator;

class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircularProgressDrawable target;

    RotationUpdateListener(CircularProgressDrawable target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float rotation = animator.getAnimatedFraction() * 360.0F;
        target.setRotation(rotation);
    }
}
