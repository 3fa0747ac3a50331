/*
 * On every touch event on its view, makes the image visible, starts the animator and removes
 * pending message 0 from activity.handler.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class TouchShowListener implements View.OnTouchListener {
    final MainActivity activity;
    final ImageView imageView;
    final ObjectAnimator animator;

    TouchShowListener(final MainActivity activity, final ImageView imageView, ObjectAnimator animator) {
        this.activity = activity;
        this.imageView = imageView;
        this.animator = animator;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        imageView.setVisibility(View.VISIBLE);
        // Without this check, repeated events such as moves during one touch would restart the
        // animation partway through.
        if (!animator.isRunning()) {
            animator.start();
        }
        activity.handler.removeMessages(0);
        // Returning true consumes every touch event, so the view's own touch and click handling
        // never runs.
        return true;
    }
}
