/*
 * Positive button of the plain delete dialog that ReplyMenuListener shows when the reply belongs
 * to the session user. It calls deletePostByManager for that reply with 0, its author and a null
 * reason.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.DialogInterface;

class DeleteConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    final ReplyMenuListener parent;

    DeleteConfirmClickListener(ReplyMenuListener menuListener) {
        parent = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        parent.owner.host.deletePostByManager(parent.model, 0, parent.info, null);
    }
}
