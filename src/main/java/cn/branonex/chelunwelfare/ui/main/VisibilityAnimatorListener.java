/*
 * Gives an ObjectAnimator's target a fixed visibility when the animation starts and when it is
 * cancelled. It clears fragment.expandAnimatorSet when the animation ends or is cancelled, so the
 * field is null once no expand animation is running.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

class VisibilityAnimatorListener implements Animator.AnimatorListener
{
    final WelfareFragment fragment;
    final boolean visible;

    VisibilityAnimatorListener(WelfareFragment fragment, boolean visible)
    {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
        // The cast assumes the listener is attached only to ObjectAnimator instances; on any other
        // Animator it would throw ClassCastException.
        Object target = ((ObjectAnimator) animator).getTarget();
        if (target != null)
        {
            ((View) target).setVisibility((visible) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        fragment.expandAnimatorSet = null;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
        Object target = ((ObjectAnimator) animator).getTarget();
        if (target != null)
        {
            ((View) target).setVisibility((visible) ? View.VISIBLE : View.GONE);
        }
        // Android also calls onAnimationEnd after a cancel, so the field is cleared twice, which
        // does no harm.
        fragment.expandAnimatorSet = null;
    }

    @Override
    public void onAnimationRepeat(Animator animator)
    {
    }

}
