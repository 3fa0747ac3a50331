/*
 * Final step of the two-part reduce animation started by SpikeBuyTask: when reduceAnimation2 ends,
 * the animation view is hidden.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

    final SpikeBuyTask task;

    HideAnimationListener(SpikeBuyTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE also takes the view out of layout until SpikeBuyTask makes it visible again.
        task.activity.animationView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
