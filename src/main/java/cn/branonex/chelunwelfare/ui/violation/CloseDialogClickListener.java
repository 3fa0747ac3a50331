/*
 * Dismisses the dialog supplied at construction when its view is clicked; nothing else on the
 * add-car screen changes.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final AddCarActivity activity;
    final Dialog dialog;

    CloseDialogClickListener(AddCarActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
