/*
 * Handles the confirm button of the close-activity dialog that ZanButtonClickListener shows,
 * reaching the fragment through that listener and calling onDataRefreshed; which button was
 * pressed is ignored.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.DialogInterface;

class CloseActivityDialogListener implements DialogInterface.OnClickListener {

    final ZanButtonClickListener parent;

    CloseActivityDialogListener(ZanButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.fragment.onDataRefreshed();
    }
}
