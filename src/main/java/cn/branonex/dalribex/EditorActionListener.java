/*
 * Validates the certificate when the keyboard sends action 6, which is EditorInfo.IME_ACTION_DONE.
 */
package cn.branonex.dalribex;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final ApplyLoanFillInfoActivity activity;

    EditorActionListener(ApplyLoanFillInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == 6) {
            activity.validateCertificate();
        }
        // Returning false lets the default action handling still run.
        return false;
    }
}
