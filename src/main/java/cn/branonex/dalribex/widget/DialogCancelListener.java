/*
 * Click handler for the dialog's cancel button: it runs the cancel callback if one is set, then
 * dismisses the dialog.
 */
package cn.branonex.dalribex.widget;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final CommonDialog dialog;

    DialogCancelListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {

        if (null != dialog.cancelCallback) {
            dialog.cancelCallback.onCancel();
        }

        dialog.dismiss();
    }

}
