/*
 * Receives the item picked from the ban-reason grid. It reads that item's text, passes it as the
 * reason to deletePostByManager with 1 for the reply and author held by ReplyMenuListener, then
 * closes the grid.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.view.chelun.GridChoiceDialog;

class BanReasonListener implements GridChoiceDialog.OnItemSelectedListener {
    final ReplyMenuListener parent;
    final GridChoiceDialog dialog;

    BanReasonListener(ReplyMenuListener menuListener, GridChoiceDialog choiceDialog) {
        parent = menuListener;
        dialog = choiceDialog;
    }

    @Override
    public void onItemSelected(int i) {
        String s = dialog.getItemText(i);
        parent.owner.host.deletePostByManager(parent.model, 1, parent.info, s);
        dialog.dismiss();
    }
}
