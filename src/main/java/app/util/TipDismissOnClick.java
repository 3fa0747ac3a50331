/*
 * Click handler installed after the pop animation. It hides the overlay through the activity held
 * by the animation listener, then forwards the click to that listener's optional callback.
 */
package app.util;

import android.view.View;

class TipDismissOnClick implements View.OnClickListener {
	final TipAnimationListener listener;

	TipDismissOnClick(TipAnimationListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		TipOverlay.hide(listener.activity);
		if (listener.listener != null) {
			listener.listener.onClick(v);
		}
	}
}
