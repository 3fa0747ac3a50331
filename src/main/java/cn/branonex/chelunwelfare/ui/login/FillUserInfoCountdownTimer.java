/*
 * Drives the resend-captcha button. Each tick disables getCaptchaView and shows the resend text
 * with the whole seconds left. On finish the button is enabled again and shows the free_get text.
 */
package cn.branonex.chelunwelfare.ui.login;

import app.common.CountDownTimer;
import cn.branonex.chelunwelfare.R;

class FillUserInfoCountdownTimer extends CountDownTimer {

    final FillUserInfoActivity activity;

    FillUserInfoCountdownTimer(FillUserInfoActivity activity, long millisInFuture) {
        super(millisInFuture);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        final FillUserInfoActivity activity = this.activity;
        activity.getCaptchaView.setEnabled(false);
        // Integer division truncates, so 59999 ms left is shown as 59.
        activity.getCaptchaView.setText(activity.getString(R.string.resend,
                millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        final FillUserInfoActivity activity = this.activity;
        activity.getCaptchaView.setEnabled(true);
        activity.getCaptchaView.setText(R.string.free_get);
    }
}
