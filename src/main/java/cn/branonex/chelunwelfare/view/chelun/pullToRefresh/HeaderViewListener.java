/*
 * Drives the header arrow from the base list's header callbacks. It turns the arrow with the pull,
 * spins it from its current angle during a refresh, and fades it out after a failed refresh,
 * leaving the reset to ArrowAnimatorListener. Each move also reaches the owner's
 * onHeaderMarginChanged hook.
 */
package cn.branonex.chelunwelfare.view.chelun.pullToRefresh;

import android.view.View;
import android.widget.ImageView;

import app.util.VoicePlayManager;

import refresh.ReplyAnimationHolder;

import com.nineoldandroids.animation.ObjectAnimator;

import com.nineoldandroids.view.ViewHelper;

import cn.branonex.chelunwelfare.R;

class HeaderViewListener implements ReplyAnimationHolder.HeaderListener {
	final ArrowHeaderListView owner;

	   HeaderViewListener(ArrowHeaderListView owner) {
	       this.owner = owner;
	   }

	@Override
	public void onHeaderMoved(View headerView, int currentMarginTop, int finalMarginTop, boolean isPullDown, boolean isLoading) {
		ImageView arrow = (ImageView) headerView.findViewById(R.id.xlistview_header_arrow);
		if (!isLoading) {
			// The angle is the pulled fraction times 360, e.g. margin 60 of 120 gives 180 degrees;
			// float division means a zero finalMarginTop does not throw. This step is skipped
			// while loading, so it does not fight the spin.
			ViewHelper.setRotation(arrow, currentMarginTop * 1f / finalMarginTop * 360f * 1f);
		}
		owner.onHeaderMarginChanged(currentMarginTop);
	}

	@Override
	public void onRefreshResult(View headerView, boolean refresh, int errorId) {
	}

	@Override
	public void onRefreshStart(View headerView) {
		VoicePlayManager.getInstance(owner.getContext()).stop();
		ImageView arrow = (ImageView) headerView.findViewById(R.id.xlistview_header_arrow);
		// Starting at the current angle avoids a jump: at 180 degrees each 1000 ms cycle runs from
		// 180 to 539.
		float from = ViewHelper.getRotation(arrow);
		owner.arrowAnimator.setFloatValues(from, from + 359);
		owner.arrowAnimator.start();
	}

	@Override
	public void onRefreshFinished(View headerView, boolean hasError) {
		// Only a failed refresh fades the arrow; on success this method does nothing.
		if (hasError) {
			ImageView arrow = (ImageView) headerView.findViewById(R.id.xlistview_header_arrow);
			ObjectAnimator headerAlpha = ObjectAnimator.ofFloat(arrow, "alpha", 1f, 0f).setDuration(600);
			headerAlpha.addListener(new ArrowAnimatorListener(HeaderViewListener.this, arrow));
			headerAlpha.start();
		}
	}

}
