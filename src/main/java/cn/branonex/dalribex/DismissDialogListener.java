/*
 * Click listener that closes a dialog and then passes the click on to an optional listener.
 */
package cn.branonex.dalribex;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final CarInfoActivity activity;
    final Dialog dialog;
    final View.OnClickListener listener;

    DismissDialogListener(CarInfoActivity activity, Dialog dialog, View.OnClickListener listener) {
        this.activity = activity;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first; a null listener makes the click only close the dialog.
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
