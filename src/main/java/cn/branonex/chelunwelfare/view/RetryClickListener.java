/*
 * Retry link handler: it disables the link before asking the dialog for a fresh captcha, so
 * further taps have no effect while the link stays disabled.
 */
package cn.branonex.chelunwelfare.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final CaptchaDialog dialog;
    
    RetryClickListener(CaptchaDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        this.dialog.retryButton.setEnabled(false);
        this.dialog.requestCaptcha();
    }
}
