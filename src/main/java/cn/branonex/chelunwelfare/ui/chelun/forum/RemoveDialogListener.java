/*
 * Positive-button action for RemoveClickListener's dialog. It passes the current activity id and
 * the row's user to the activity's sendInvite.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.DialogInterface;

class RemoveDialogListener implements DialogInterface.OnClickListener {
    final RemoveClickListener parent;

    RemoveDialogListener(RemoveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and which arguments are not used.
        parent.owner.activity.sendInvite(parent.owner.activity.activityId, parent.info);
    }
}
