package cn.branonex.chelunwelfare.ui.haoche;

import android.app.Dialog;
import android.view.View;

class RebateDialogConfirmListener implements View.OnClickListener{
    final ApplyRebateActivity activity;
    final Dialog dialog;

    RebateDialogConfirmListener(ApplyRebateActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Confirm submits the picker's current choice before the dialog closes.
     */
    @Override public void onClick(View v) {
        activity.picker.submit();
        dialog.dismiss();
    }
}
