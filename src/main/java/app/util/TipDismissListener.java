/*
 * Click handler for the tip shown without animation: it hides the overlay first, then forwards the
 * click to the caller's listener when one was given.
 */
package app.util;

import android.app.Activity;
import android.view.View;

final class TipDismissListener implements View.OnClickListener {
	final Activity activity;
	final View.OnClickListener listener;

	TipDismissListener(Activity activity, View.OnClickListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		TipOverlay.hide(activity);
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
