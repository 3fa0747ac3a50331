/*
 * Click handler that passes the clicked view to BindPhoneActivity.submitBind.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.view.View;

class BindPhoneClickListener implements View.OnClickListener {

	final BindPhoneActivity activity;

	BindPhoneClickListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitBind(v);
	}
}
