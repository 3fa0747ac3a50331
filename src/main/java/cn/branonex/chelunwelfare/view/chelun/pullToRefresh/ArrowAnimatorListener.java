/*
 * Resets the refresh arrow once its error fade-out ends: it stops the owner's endless rotation,
 * then restores the arrow to full opacity and zero rotation.
 */
package cn.branonex.chelunwelfare.view.chelun.pullToRefresh;

import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;

import com.nineoldandroids.view.ViewHelper;

class ArrowAnimatorListener implements Animator.AnimatorListener {
	final HeaderViewListener parent;

	final ImageView arrow;

	   ArrowAnimatorListener(HeaderViewListener parent, ImageView arrow) {
	       this.parent = parent;
	       this.arrow = arrow;
	   }

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		 // Cancel first, so the running rotation cannot overwrite the angle reset below on its
		 // next frame.
		 parent.owner.arrowAnimator.cancel();
		ViewHelper.setAlpha(arrow, 1f);
		ViewHelper.setRotation(arrow, 0);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

}
