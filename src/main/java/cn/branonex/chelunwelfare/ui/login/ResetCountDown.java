/*
 * Drives ResetPasswordActivity's captcha button during a resend wait. Each tick disables it and
 * shows the whole seconds left, and at the end it is enabled again with the get-captcha text.
 */
package cn.branonex.chelunwelfare.ui.login;

import cn.branonex.chelunwelfare.R;
import app.common.CountDownTimer;

class ResetCountDown extends CountDownTimer {

    final ResetPasswordActivity activity;

    ResetCountDown(final ResetPasswordActivity activity, long millisInFuture) {
        super(millisInFuture);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.captchaButton.setEnabled(false);
        // Dividing by 1000 rounds down, so 1,999 ms left shows as 1.
        activity.captchaButton.setText(activity.getString(R.string.resend, millisUntilFinished / 1000L));
    }

    @Override
    public void onFinish() {
        activity.captchaButton.setEnabled(true);
        activity.captchaButton.setText(R.string.get_captcha);
    }
}
