/*
 * Dismisses the dialog it was built with when its view is clicked, leaving the add-car screen and
 * its input unchanged.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final AddCarActivity activity;
    final Dialog dialog;

    CancelDialogClickListener(AddCarActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
