/*
 * Runs the page-jump dialog's confirm step, which checks the entered page before the dialog is
 * dismissed.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final PageJumpDialog dialog;

    ConfirmClickListener(PageJumpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.confirm();
    }
}
