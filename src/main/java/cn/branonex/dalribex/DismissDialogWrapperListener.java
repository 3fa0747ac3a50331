/*
 * Click listener that closes a dialog and then passes the click on to an optional listener.
 */
package cn.branonex.dalribex;

import android.app.Dialog;
import android.view.View;

class DismissDialogWrapperListener implements View.OnClickListener {
    final CarInfoActivity activity;
    final Dialog dialog;
    final View.OnClickListener listener;

    DismissDialogWrapperListener(CarInfoActivity activity, Dialog dialog, View.OnClickListener listener) {
        this.activity = activity;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, so the listener sees it already
        // closed.
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
