/*
 * Photo-source dialog handler that starts taking a photo through the apply-rebate screen's picker
 * and then dismisses the dialog.
 */
package cn.branonex.chelunwelfare.ui.haoche;

import android.app.Dialog;
import android.view.View;

class RebateDialogCancelListener implements View.OnClickListener {
    final ApplyRebateActivity activity;
    final Dialog dialog;

    RebateDialogCancelListener(ApplyRebateActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        activity.picker.takePhoto();
        dialog.dismiss();
    }
}
