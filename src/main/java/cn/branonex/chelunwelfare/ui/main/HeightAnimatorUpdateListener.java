/*
 * Drives the height of the fragment's topTitleSpace from a ValueAnimator. On each frame, the
 * animated value becomes the layout height, and setting the params again makes the view lay out at
 * that height.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final WelfareFragment fragment;

    HeightAnimatorUpdateListener(WelfareFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        ViewGroup.LayoutParams params = fragment.topTitleSpace.getLayoutParams();
        // The cast needs an animator built from int values; a float-valued animator would throw
        // ClassCastException here.
        int h = (Integer) valueAnimator.getAnimatedValue();
        params.height = h;
        fragment.topTitleSpace.setLayoutParams(params);
    }
}
