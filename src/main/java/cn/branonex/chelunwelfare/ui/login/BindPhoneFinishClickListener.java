/*
 * Click handler that closes BindPhoneActivity by calling its finish method, whatever view was
 * clicked.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.view.View;

class BindPhoneFinishClickListener implements View.OnClickListener {

	final BindPhoneActivity activity;

	BindPhoneFinishClickListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
