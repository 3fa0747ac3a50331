/*
 * Click listener that closes the given FubiActivity when its view is clicked.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.view.View;

class FubiFinishListener implements View.OnClickListener {

	final FubiActivity activity;

	FubiFinishListener(FubiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
