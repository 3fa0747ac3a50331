package app.util;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ScaleAnimationUtil
{
    public static void playPopAnimation(View view, android.view.animation.Animation.AnimationListener listener)
    {
        playPopAnimationDelayed(view, 0, listener);
    }

    /**
     * delayMillis is the start delay in ms. The view grows from 0 to 1.3 about its centre (type 1 is
     * RELATIVE_TO_SELF) over 250 ms. PopAnimationListener then runs the settle step.
     */
    public static void playPopAnimationDelayed(View view, int delayMillis, android.view.animation.Animation.AnimationListener listener)
    {
        ScaleAnimation growAnimation = new ScaleAnimation(0.0F, 1.3F, 0.0F, 1.3F, 1, 0.5F, 1, 0.5F);
        growAnimation.setInterpolator(new AccelerateInterpolator());
        growAnimation.setDuration(250L);
        growAnimation.setStartOffset(delayMillis);
        growAnimation.setAnimationListener(new PopAnimationListener(listener, view));
        view.startAnimation(growAnimation);
    }
}
