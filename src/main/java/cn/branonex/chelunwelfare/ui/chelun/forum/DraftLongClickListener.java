/*
 * Long-press handler for the draft list that offers to delete a draft, passing the chosen draft
 * and its position to DeleteDraftListener.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;
import android.widget.AdapterView;

import cn.branonex.chelunwelfare.model.chelun.ForumDraftModel;
import app.util.DialogBuilders;

class DraftLongClickListener implements AdapterView.OnItemLongClickListener {
	final ForumDraftActivity owner;

	DraftLongClickListener(ForumDraftActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int postition, long id) {
		ForumDraftModel model = owner.draftAdapter.getItem(postition);
		// Only drafts whose state has bit 8 set can be deleted; for other drafts the long press is
		// still consumed.
		if ((model.getState() & 8) == 8) {
			DialogBuilders.createAlertBuilder(owner).setTitle("确定删除吗？")
					.setNegativeButton("取消", null)
					.setPositiveButton("确定", new DeleteDraftListener(this, model, postition)).show();
		}
		return true;
	}
}
