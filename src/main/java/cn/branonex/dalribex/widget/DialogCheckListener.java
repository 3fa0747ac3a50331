/*
 * Passes each check-state change of the dialog's check box to its check callback and does nothing
 * when none is set; it never dismisses the dialog.
 */
package cn.branonex.dalribex.widget;

import android.widget.CompoundButton;

class DialogCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CommonDialog dialog;

    DialogCheckListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (null != dialog.checkCallback) {
            dialog.checkCallback.onChecked(isChecked);
        }

    }

}
