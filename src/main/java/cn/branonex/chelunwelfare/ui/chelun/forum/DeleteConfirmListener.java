/*
 * Positive button of the confirmation dialog opened by ReplyActionsListener.onDeleteClick. It
 * holds the reply captured when the dialog was built and hands it to the fragment's deleteReply.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.DialogInterface;

import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;

class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    final ReplyActionsListener owner;
    final ReplyToMeModel model;

    DeleteConfirmListener(ReplyActionsListener listener, ReplyToMeModel reply) {
        owner = listener;
        model = reply;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        owner.host.deleteReply(model);
    }
}
