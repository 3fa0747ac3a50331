/*
 * Runs certificate validation when the back key reaches the custom edit text, but only while an
 * edit is pending and the keyboard is open.
 */
package cn.branonex.dalribex;

import android.view.KeyEvent;

import cn.branonex.dalribex.widget.CustomEditText;

class BackKeyListener implements CustomEditText.OnBackKeyListener {
    final ApplyLoanFillInfoActivity activity;

    BackKeyListener(ApplyLoanFillInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackPressedKey(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && activity.pending && activity.isKeyboardOpen()) {
            activity.validateCertificate();
        }
    }
}
