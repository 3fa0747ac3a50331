/*
 * Ends the spike reduce animation. When the second animation finishes, it hides the animation
 * view, undoing the VISIBLE that SpikeRequestCallback set before the first animation started;
 * start and repeat events are ignored.
 */
package cn.branonex.chelunwelfare.view;

import android.view.View;
import android.view.animation.Animation;

class HideOnEndListener implements Animation.AnimationListener {
    final SpikeRequestCallback requestCallback;
    
    HideOnEndListener(SpikeRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        this.requestCallback.spikeView.animationView
                .setVisibility(View.GONE);
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
