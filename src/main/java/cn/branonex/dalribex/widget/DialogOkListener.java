/*
 * Click handler for the dialog's OK button: the confirm callback, if set, runs before the dialog
 * is dismissed.
 */
package cn.branonex.dalribex.widget;

import android.view.View;

class DialogOkListener implements View.OnClickListener {
    final CommonDialog dialog;

    DialogOkListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (null != dialog.okCallback) {
            dialog.okCallback.onConfirm();
        }
        dialog.dismiss();

    }
}
