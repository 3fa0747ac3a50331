/*
 * Tapping the certificate number field shows its cursor and sets pending, which the back-key
 * listener needs before it validates.
 */
package cn.branonex.dalribex;

import android.view.View;

class EditTextClickListener implements View.OnClickListener {
    final ApplyLoanFillInfoActivity activity;

    EditTextClickListener(ApplyLoanFillInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pending = true;
        activity.certificateNumber1.setCursorVisible(true);
    }
}
