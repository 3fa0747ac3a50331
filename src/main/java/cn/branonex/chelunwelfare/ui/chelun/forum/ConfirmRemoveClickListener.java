/*
 * Asks the viewer to confirm before moving a user out of the activity. The positive button goes
 * through ConfirmRemoveDialogListener to the activity's sendInvite. The listener keeps the binder,
 * to reach the activity, and the row's user.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.UserInfo;

import app.util.DialogBuilders;

class ConfirmRemoveClickListener implements View.OnClickListener {
    final ZanUserViewBinder owner;
    final UserInfo info;

    ConfirmRemoveClickListener(ZanUserViewBinder owner, UserInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // With no activity id or no user there is nothing to act on, so no dialog opens.
        if (owner.activity.activityId == null || info == null) return;

        // Only the positive button has a listener; the negative one just closes the dialog.
        DialogBuilders
                .createAlertBuilder(owner.activity)
                .setMessage("确定移出吗?")
                .setPositiveButton("确定", new ConfirmRemoveDialogListener(this))
                .setNegativeButton("取消", null)
                .show();
    }
}
