/*
 * Click handler that, for a logged-in user with a network connection, asks whether to drop a
 * pending leader application and hands the confirm button to GiveUpDialogListener. When offline it
 * shows a toast instead.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.app.UserSession;
import util.NetworkInfo;
import app.util.DialogBuilders;
import app.util.ToastUtil;

/**
 * 申请会长
 *
 */
class ApplyLeaderClickListener implements View.OnClickListener {
	final ForumTopicListFragment owner;

	ApplyLeaderClickListener(ForumTopicListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (UserSession.isLoggedIn(owner.getActivity())) {
			if (NetworkInfo.isDisconnected(owner.getActivity())) {
				ToastUtil.showShortToast(owner.getActivity(), "网络不给力");
			} else {
				// Only a pendingTopicIndex of 1 opens the prompt; any other value ends the click
				// with no feedback.
				if (owner.pendingTopicIndex == 1) {
					DialogBuilders.createAlertBuilder(v.getContext()).setMessage("你已申请会长，是否确认放弃会长申请？")
							.setNegativeButton("继续申请", null)
							.setPositiveButton("放弃申请", new GiveUpDialogListener(this))
							.show();
				}
			}
		}
	}
}
