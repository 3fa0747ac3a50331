/*
 * Waits for the tip image's pop animation to finish, then shows the image and only then makes the
 * overlay dismissible by tap. It passes itself so the click handler can reach the activity and the
 * caller's listener.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

final class TipAnimationListener implements Animation.AnimationListener {
	final ImageView tipView;
	final FrameLayout overlay;
	final Activity activity;
	final View.OnClickListener listener;

	TipAnimationListener(ImageView view, FrameLayout layout, Activity activity, View.OnClickListener listener) {
		this.tipView = view;
		this.overlay = layout;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		tipView.setVisibility(View.VISIBLE);
		// Until this point the overlay has no click listener, so taps during the animation do not
		// hide it.
		overlay.setOnClickListener(new TipDismissOnClick(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
