/*
 * Click handler that passes the clicked view to SignUpActivity.submitRegistration.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.view.View;

class SignUpClickListener implements View.OnClickListener {

	final SignUpActivity activity;

	SignUpClickListener(SignUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitRegistration(v);
	}
}
