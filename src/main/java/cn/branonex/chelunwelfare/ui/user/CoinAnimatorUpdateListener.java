/*
 * Counts the awarded coins up on screen while a ValueAnimator runs, writing each animated value
 * into a text view as "+ n". When the value reaches the target, it posts a
 * CoinAnimationEndRunnable to the activity's handler, to run one second later. That runnable reads
 * this listener's animation, view and activity fields to tear the animation down.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;

class CoinAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final WelfareActivity activity;

    final TextView textView;
    final int targetValue;
    final AnimationDrawable animation;
    final View view;

    /**
     * Backs the single-post rule in onAnimationUpdate and is never cleared.
     */
    private boolean cleanupPosted;

    CoinAnimatorUpdateListener(WelfareActivity activity, TextView textView, int targetValue, AnimationDrawable animation, View view) {
        this.activity = activity;

        this.textView = textView;
        this.targetValue = targetValue;
        this.animation = animation;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast assumes the animator was built with int values, such as ValueAnimator.ofInt; a
        // float animator would throw ClassCastException here.
        int value = (Integer) valueAnimator.getAnimatedValue();
        textView.setText("+ " + value);
        // The test is >=, so a value past the target also triggers, but
        // only the first frame that reaches it posts the runnable.
        if (value >= targetValue && !cleanupPosted) {
            cleanupPosted = true;
            activity.handler.postDelayed(new CoinAnimationEndRunnable(this), 1000);
        }
    }
}
