/*
 * Asks an admin viewer to confirm moving a user out of the activity. The positive button, through
 * RemoveDialogListener, calls the activity's sendInvite with the activity id and this row's user.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.UserInfo;

import app.util.DialogBuilders;

class RemoveClickListener implements View.OnClickListener {
    final ZanUserViewBinder owner;
    final UserInfo info;

    RemoveClickListener(ZanUserViewBinder owner, UserInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // With no activity id or no user, no dialog is shown.
        if (owner.activity.activityId == null || info == null) return;

        DialogBuilders
                .createAlertBuilder(owner.activity)
                .setMessage("确定移出吗?")
                .setPositiveButton("确定", new RemoveDialogListener(this))
                .setNegativeButton("取消", null)
                .show();
    }
}
