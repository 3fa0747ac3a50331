/*
 * Chains the two spike reduce animations: when the first ends, the same animation view starts the
 * second, whose own listener hides the view. Start and repeat events are ignored.
 */
package cn.branonex.chelunwelfare.view;

import android.view.animation.Animation;

class SlideInListener implements Animation.AnimationListener {
    final SpikeRequestCallback requestCallback;
    
    SlideInListener(SpikeRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        this.requestCallback.spikeView.animationView
                .startAnimation(this.requestCallback.spikeView.reduceAnimation2);
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
