/*
 * Stores the tapped item index in selectedIndex. The confirm listener applies it, and nothing is
 * written before then.
 */
package cn.branonex.dalribex;

import android.content.DialogInterface;

class OptionDialogSelectListener implements DialogInterface.OnClickListener {
    final ApplyLoanFillInfoActivity activity;

    OptionDialogSelectListener(ApplyLoanFillInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedIndex = which;
    }
}
