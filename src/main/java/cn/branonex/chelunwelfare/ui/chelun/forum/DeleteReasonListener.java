/*
 * Receives the reason picked in the delete-reason grid. It sends that text to deletePostByManager
 * with 0 for the reply and author that ReplyMenuListener holds, then dismisses the grid.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.view.chelun.GridChoiceDialog;

class DeleteReasonListener implements GridChoiceDialog.OnItemSelectedListener {
    final ReplyMenuListener parent;
    final GridChoiceDialog dialog;

    DeleteReasonListener(ReplyMenuListener menuListener, GridChoiceDialog choiceDialog) {
        parent = menuListener;
        dialog = choiceDialog;
    }

    @Override
    public void onItemSelected(int i) {
        String s = dialog.getItemText(i);
        parent.owner.host.deletePostByManager(parent.model, 0, parent.info, s);
        dialog.dismiss();
    }
}
