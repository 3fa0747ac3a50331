/*
 * Dialog button handler that dismisses the dialog without calling the picker, leaving the
 * apply-rebate screen unchanged.
 */
package cn.branonex.chelunwelfare.ui.haoche;

import android.app.Dialog;
import android.view.View;

class RebateDialogDismissListener implements View.OnClickListener{
    final ApplyRebateActivity activity;
    final Dialog dialog;

    RebateDialogDismissListener(ApplyRebateActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        dialog.dismiss();
    }
}
