/*
 * OK button handler for the captcha dialog. A blank code gets a toast and the dialog stays open;
 * otherwise the token and trimmed code go to the submit listener, if one is set, and the dialog is
 * dismissed.
 */
package cn.branonex.chelunwelfare.view;

import android.view.View;
import android.widget.Toast;

class SubmitClickListener implements View.OnClickListener {
    final CaptchaDialog dialog;
    
    SubmitClickListener(CaptchaDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        String code = this.dialog.codeInput.getText()
                .toString().trim();
        if (code.length() < 1) {
            Toast.makeText(this.dialog.activity,
                    "请完整输入验证码", Toast.LENGTH_SHORT)
                    .show();
        } else {
            if (this.dialog.submitListener != null) {
                // A null token is replaced by an empty string and written back to the dialog, so
                // the callback never receives null.
                if (this.dialog.captchaToken == null) {
                    this.dialog.captchaToken = "";
                }
                this.dialog.submitListener
                        .onSubmit(
                                this.dialog.captchaToken,
                                code.trim(), false);
            }
            this.dialog.dismiss();
        }
    }
}
