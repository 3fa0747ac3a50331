package cn.branonex.chelunwelfare.view.chelun.pullToRefresh;

import android.widget.ImageView;

import animation.AnimatorBase;

import helper.ViewPropertyHelper;

class ArrowAnimatorListener implements AnimatorBase.AnimatorListener {
	final HeaderViewListener parent;

	final ImageView arrow;

	   ArrowAnimatorListener(HeaderViewListener parent, ImageView arrow) {
	       this.parent = parent;
	       this.arrow = arrow;
	   }

	@Override
	public void onAnimationStart(AnimatorBase animation) {
	}

	/**
	 * After the fade, stop the spin and restore alpha 1 and rotation 0, so the next pull starts
	 * from a visible, upright arrow.
	 */
	@Override
	public void onAnimationEnd(AnimatorBase animation) {
		 ((ArrowHeaderListView) parent.owner).arrowAnimator.cancel();
		ViewPropertyHelper.setAlpha(arrow, 1f);
		ViewPropertyHelper.setRotation(arrow, 0);
	}

	@Override
	public void onAnimationCancel(AnimatorBase animation) {
	}

	@Override
	public void onAnimationRepeat(AnimatorBase animation) {
	}

}
