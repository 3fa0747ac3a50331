/*
 * Drives the captcha button of BindPhoneActivity while a resend wait runs. Each tick disables it
 * and shows the seconds left, and when the timer ends it is enabled again with its send text.
 */
package cn.branonex.chelunwelfare.ui.login;

import cn.branonex.chelunwelfare.R;
import app.common.CountDownTimer;

class BindPhoneCountDown extends CountDownTimer {

    final BindPhoneActivity activity;

    BindPhoneCountDown(final BindPhoneActivity activity, long millisInFuture) {
        super(millisInFuture);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.captchaButton.setEnabled(false);
        // Integer division drops the remainder, so 59,400 ms left shows as 59.
        activity.captchaButton.setText(activity.getString(R.string.resend, millisUntilFinished / 1000L));
    }

    @Override
    public void onFinish() {
        activity.captchaButton.setEnabled(true);
        activity.captchaButton.setText(activity.getResources().getString(R.string.send_free));
    }
}
