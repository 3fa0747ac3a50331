/*
 * Positive button of the ban confirmation dialog that ReplyMenuListener shows for the session
 * user's own reply. If the author is already banned, it calls reportUser. Otherwise it deletes the
 * reply as manager with 1 and no reason.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.DialogInterface;

class BanConfirmListener implements android.content.DialogInterface.OnClickListener {
    final ReplyMenuListener parent;

    BanConfirmListener(ReplyMenuListener menuListener) {
        parent = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        if (parent.info.getIs_ban() == 1)
            parent.owner.host.reportUser(parent.model, parent.info);
        else
            parent.owner.host.deletePostByManager(parent.model, 1, parent.info, null);
    }
}
