/*
 * Delayed step of the captcha flow that raises the soft keyboard for the dialog's code input once
 * the captcha image has been set.
 */
package cn.branonex.chelunwelfare.view;

import android.view.WindowManager;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final CaptchaResponseHandler responseHandler;

    ShowKeyboardRunnable(CaptchaResponseHandler captchaResponseHandler) {
        this.responseHandler = captchaResponseHandler;
    }

    @Override
    public void run() {
        // The window's soft input mode requests a visible keyboard, and then showSoftInput targets
        // codeInput with no flags.
        this.responseHandler.captchaController.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        ((InputMethodManager) this.responseHandler.captchaController.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.responseHandler.captchaController.codeInput, 0);
    }
}
