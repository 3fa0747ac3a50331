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
     * Second option picks a photo from the gallery, then closes the chooser.
     */
    @Override public void onClick(View v) {
        activity.picker.pickPhoto();
        dialog.dismiss();
    }
}
