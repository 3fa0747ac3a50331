/*
 * Button listener that cancels the captcha dialog it was built with whenever its view is clicked.
 */
package cn.branonex.chelunwelfare.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CaptchaDialog dialog;
    
    CancelClickListener(CaptchaDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
