/*
 * First step of the reduce animation: when reduceAnimation1 finishes, reduceAnimation2 starts on
 * the same view, and its own listener hides the view afterwards.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {

    final SpikeBuyTask task;

    ShowAnimationListener(SpikeBuyTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Starting the second animation here keeps the two animations strictly in sequence.
        task.activity.animationView.startAnimation(task.activity.reduceAnimation2);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
