/*
 * Dialog button handler that clears the list fragment's pending leader application, reached
 * through ApplyLeaderClickListener's owner, when the positive button is pressed.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.DialogInterface;

/**
 * 放弃申请
 *
 */
class GiveUpDialogListener implements DialogInterface.OnClickListener {
	final ApplyLeaderClickListener owner;

	GiveUpDialogListener(ApplyLeaderClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			owner.owner.clearPendingState();
		}
	}
}
