package cn.branonex.chelunwelfare.view;

import android.view.View;

class BitmapCaptchaCancelClickListener implements View.OnClickListener {
    final BitmapCaptchaDialog dialog;

    BitmapCaptchaCancelClickListener(BitmapCaptchaDialog captchaDialog2) {
        this.dialog = captchaDialog2;
    }

    @Override
    public void onClick(View arg2) {
        // The listener is told before dismissal. With none set, cancel only closes the dialog.
        if (this.dialog.listener != null) {
            this.dialog.listener.onCancel();
        }
        this.dialog.dismiss();
    }
}
