/*
 * Clears the zan animation from its view when it ends, so the finished animation is not left
 * attached; start and repeat events are ignored.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;
import android.view.animation.Animation;

class ZanAnimationListener implements Animation.AnimationListener {

    final ZanButtonClickListener parent;
    final View view;

    ZanAnimationListener(ZanButtonClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Skips the clear when the view has no animation attached.
        if (this.view.getAnimation() != null) {
            this.view.clearAnimation();
        }
    }
}
