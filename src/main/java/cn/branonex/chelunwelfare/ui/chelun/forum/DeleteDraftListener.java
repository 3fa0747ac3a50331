/*
 * Confirms a draft deletion from a dialog: deletes the draft by its did through the application's
 * share manager, then drops the row at the stored position from the draft adapter and redraws the
 * list.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.DialogInterface;

import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.ForumDraftModel;

class DeleteDraftListener implements DialogInterface.OnClickListener {

    final DraftLongClickListener adapterOwner;
    final ForumDraftModel model;
    final int position;

    DeleteDraftListener(DraftLongClickListener adapterOwner, ForumDraftModel model, int position) {
        this.adapterOwner = adapterOwner;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WelfareApplication.getShareManager().delete(
            this.model.getDid()
        );
        ForumDraftAdapter adapter = this.adapterOwner.owner.draftAdapter;
        // The position is captured when the listener is built, so the adapter's list must not
        // change before the click or a different row is removed.
        adapter.getItems().remove(this.position);
        adapter.notifyDataSetChanged();
    }
}
