package app.util;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ScaleAnimationUtil
{
    public static void playPopAnimation(View view, android.view.animation.Animation.AnimationListener animationlistener)
    {
        playPopAnimationDelayed(view, 0, animationlistener);
    }

    /**
     * i is the start delay in ms. The view grows from 0 to 1.3 about its centre (type 1 is
     * RELATIVE_TO_SELF) over 250 ms. PopAnimationListener then runs the settle step.
     */
    public static void playPopAnimationDelayed(View view, int i, android.view.animation.Animation.AnimationListener animationlistener)
    {
        ScaleAnimation scaleanimation = new ScaleAnimation(0.0F, 1.3F, 0.0F, 1.3F, 1, 0.5F, 1, 0.5F);
        scaleanimation.setInterpolator(new AccelerateInterpolator());
        scaleanimation.setDuration(250L);
        scaleanimation.setStartOffset(i);
        scaleanimation.setAnimationListener(new PopAnimationListener(animationlistener, view));
        view.startAnimation(scaleanimation);
    }
}
