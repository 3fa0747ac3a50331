/*
 * Second stage of the pop animation: when the grow animation ends, it starts a 250 ms scale from
 * 1.3 back to 1.0 about the view's centre with a 2.5 overshoot. The caller's listener is moved
 * onto this settle animation, so it hears the settle's events, not the grow's.
 */
package app.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

final class PopAnimationListener
    implements Animation.AnimationListener
{
    final android.view.animation.Animation.AnimationListener wrappedListener;
    final View target;

    PopAnimationListener(android.view.animation.Animation.AnimationListener listener, View view)
    {
        wrappedListener = listener;
        target = view;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Type 1 is Animation.RELATIVE_TO_SELF, so pivots of 0.5 mean the view's centre.
        ScaleAnimation settleAnimation = new ScaleAnimation(1.3F, 1.0F, 1.3F, 1.0F, 1, 0.5F, 1, 0.5F);
        settleAnimation.setInterpolator(new OvershootInterpolator(2.5F));
        settleAnimation.setDuration(250L);
        if(wrappedListener != null)
            settleAnimation.setAnimationListener(wrappedListener);
        target.startAnimation(settleAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
