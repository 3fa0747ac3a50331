/*
 * Updates the "+ n" label on each frame of the sign-in count-up. Once the animated value reaches
 * incNumber, it posts a DismissRunnable on the handler with a one-second delay. That runnable
 * reads the fields here to stop the drawable, hide the view and run the callback.
 */
package cn.branonex.chelunwelfare.app;

import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

final class SignAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final TextView numberView;

    final int incNumber;

    final Handler h;

    final AnimationDrawable drawable;

    final View view;

    final Runnable callback;

    SignAnimationUpdateListener(TextView numberView, int incNumber, Handler h,
                                       AnimationDrawable drawable, View view, Runnable callback) {
        this.numberView = numberView;
        this.incNumber = incNumber;
        this.h = h;
        this.drawable = drawable;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int animatedValue = (Integer) valueAnimator.getAnimatedValue();
        numberView.setText("+ " + animatedValue);
        if (animatedValue >= incNumber) {
            h.postDelayed(new DismissRunnable(this), 1000);
        }
    }
}
