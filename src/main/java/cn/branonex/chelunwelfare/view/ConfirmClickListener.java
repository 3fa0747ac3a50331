/*
 * Submits the trimmed captcha text typed into BitmapCaptchaDialog and closes the dialog; empty or
 * whitespace-only input shows a toast and keeps the dialog open.
 */
package cn.branonex.chelunwelfare.view;

import android.view.View;
import android.widget.Toast;

class ConfirmClickListener implements View.OnClickListener {
    final BitmapCaptchaDialog dialog;

    ConfirmClickListener(BitmapCaptchaDialog captchaDialog) {
        this.dialog = captchaDialog;
    }

    @Override
    public void onClick(View v) {
        String value = dialog.inputEdit.getText().toString().trim();
        if (value.length() < 1) {
            Toast.makeText(dialog.context, "请完整输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is dismissed even when no listener is set.
        if (this.dialog.listener != null) {
            this.dialog.listener.onSubmit(value);
        }
        this.dialog.dismiss();
    }
}
