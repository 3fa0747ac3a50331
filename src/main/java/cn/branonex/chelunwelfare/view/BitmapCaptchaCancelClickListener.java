/*
 * Cancel button of BitmapCaptchaDialog: tells the dialog's listener, when one is set, that the
 * captcha was cancelled, then dismisses the dialog either way.
 */
package cn.branonex.chelunwelfare.view;

import android.view.View;

class BitmapCaptchaCancelClickListener implements View.OnClickListener {
    final BitmapCaptchaDialog dialog;

    BitmapCaptchaCancelClickListener(BitmapCaptchaDialog captchaDialog) {
        this.dialog = captchaDialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onCancel();
        }
        this.dialog.dismiss();
    }
}
