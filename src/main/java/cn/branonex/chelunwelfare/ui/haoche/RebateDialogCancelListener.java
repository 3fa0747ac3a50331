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

    /**
     * Cancel resets the picker before closing, so choices made in the dialog are dropped.
     */
    @Override public void onClick(View v) {
        activity.picker.reset();
        dialog.dismiss();
    }
}
