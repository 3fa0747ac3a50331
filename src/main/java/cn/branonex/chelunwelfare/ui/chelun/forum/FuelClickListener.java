/*
 * Fuel button handler that runs only with forum data and a logged-in user; it fetches the fuel
 * status first if none is cached.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.ForumModel;

class FuelClickListener implements View.OnClickListener {
	final ForumTopicListFragment owner;

	FuelClickListener(ForumTopicListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ForumModel model = owner.forumModel;
		if (model != null
				&& UserSession.isLoggedIn(owner.getActivity())) {
			if (owner.fuelStatus == null) {
				owner.fetchForumMembers(2);
			} else {
				// When fuel is available, members go on to loadJoinStatus and non-members get a
				// join prompt.
				if (owner.fuelStatus.getCan_fuel() == 1) {
					if (model.getIs_member() != 1) {
						String hint = "请先加入星途会,再加油";
						owner.dialog.showFailure(hint);
					} else {
						owner.loadJoinStatus();
					}
				}
			}

		}
	}
}
