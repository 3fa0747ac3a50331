/*
 * Drives the resend-captcha button on SignUpActivity. While counting, the button stays disabled
 * with a seconds label; at the end it is re-enabled with its normal text.
 */
package cn.branonex.chelunwelfare.ui.login;

import cn.branonex.chelunwelfare.R;
import app.common.CountDownTimer;

class CaptchaCountDownTimer extends CountDownTimer {
	final SignUpActivity activity;

	CaptchaCountDownTimer(SignUpActivity activity, long millisInFuture) {
		super(millisInFuture);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.sendCodeButton.setEnabled(false);
		// Integer division truncates, so for example 59,800 ms left shows 59.
		activity.sendCodeButton.setText(activity.getString(R.string.resend, millisUntilFinished /
				1000));
	}

	@Override
	public void onFinish() {
		activity.sendCodeButton.setEnabled(true);
		activity.sendCodeButton.setText(R.string.get_captcha);
	}
}
