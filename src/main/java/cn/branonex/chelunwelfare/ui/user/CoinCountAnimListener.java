/*
 * Animator update listener that shows each animated integer as "+ n" in a text view. Once the
 * value reaches targetValue, it posts a CoinAnimEndRunnable to the activity's handler with a 1000
 * ms delay.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;

class CoinCountAnimListener implements ValueAnimator.AnimatorUpdateListener {

    final FubiActivity activity;
    final TextView countView;
    final Runnable onFinish;
    final int targetValue;
    final AnimationDrawable drawable;
    final View container;
    /**
     * Set by the first update that reaches the target, so the end runnable is posted only once
     * even though later updates also meet the condition.
     */
    private boolean endPosted;

    CoinCountAnimListener(FubiActivity activity, TextView countView, int targetValue, AnimationDrawable drawable, View container, Runnable onFinish) {
        this.activity = activity;
        this.countView = countView;
        this.targetValue = targetValue;
        this.drawable = drawable;
        this.container = container;
        this.onFinish = onFinish;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Integer values, for example from ValueAnimator.ofInt; any
        // other value type fails this cast.
        int value = (Integer) animator.getAnimatedValue();
        countView.setText("+ " + value);
        if (value >= targetValue && !endPosted) {
            endPosted = true;
            activity.handler.postDelayed(new CoinAnimEndRunnable(this), 1000);
        }
    }
}
