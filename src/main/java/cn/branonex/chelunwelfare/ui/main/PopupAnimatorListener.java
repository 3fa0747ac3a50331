/*
 * Clears the fragment's popupAnimator reference when the animation ends or is cancelled. A null
 * field then means no animation is running, which is what the dismiss handler checks before
 * cancelling.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PopupAnimatorListener extends AnimatorListenerAdapter {
    final WelfareFragment fragment;

    PopupAnimatorListener(WelfareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.popupAnimator = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        fragment.popupAnimator = null;
    }
}
