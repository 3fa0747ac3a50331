/*
 * Drives the coin counter shown during the check-in animation, writing "+ n" into the label on
 * every animator frame. Once the count reaches the target it posts a DismissDialogRunnable one
 * second later on the fragment's handler, which stops the frames and closes the popup.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;

class CoinAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final MainFragment fragment;
    final TextView label;
    final int target;
    final AnimationDrawable frames;
    final View container;

    CoinAnimationListener(MainFragment fragment, TextView label, int target, AnimationDrawable frames, View container) {
        this.fragment = fragment;
        this.label = label;
        this.target = target;
        this.frames = frames;
        this.container = container;

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects the animator to produce Integer values, as an int animator does.
        int value = (int)animation.getAnimatedValue();
        label.setText("+ " + value);
        // Using >= lets a frame that lands on or past the target start the delayed dismissal.
        if (value >= target) {
            fragment.handler.postDelayed(new DismissDialogRunnable(this), 1000L);
        }
    }
}
