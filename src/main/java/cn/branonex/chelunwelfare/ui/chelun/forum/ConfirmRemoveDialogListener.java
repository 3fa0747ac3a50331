/*
 * Positive-button action for ConfirmRemoveClickListener's dialog. It hands the activity id and the
 * row's user to the activity's sendInvite.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.DialogInterface;

class ConfirmRemoveDialogListener implements DialogInterface.OnClickListener {
    final ConfirmRemoveClickListener parent;

    ConfirmRemoveDialogListener(ConfirmRemoveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // activityId is read when the button is pressed, not when the dialog was built.
        parent.owner.activity.sendInvite(parent.owner.activity.activityId, parent.info);
    }
}
