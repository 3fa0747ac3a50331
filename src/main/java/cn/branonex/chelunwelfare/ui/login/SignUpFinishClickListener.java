/*
 * Click handler that closes SignUpActivity by calling its finish method, whatever view was
 * clicked.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.view.View;

class SignUpFinishClickListener implements View.OnClickListener {
	final SignUpActivity activity;

	SignUpFinishClickListener(SignUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
