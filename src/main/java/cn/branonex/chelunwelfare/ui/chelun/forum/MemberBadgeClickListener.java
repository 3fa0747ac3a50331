/*
 * Badge click handler reached through a TopicItemBinder; it reads the forum's membership flag and,
 * for non-members, checks TopicPermissions.isAdmin.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import app.store.TopicPermissions;

class MemberBadgeClickListener implements View.OnClickListener {
	final TopicItemBinder owner;

	MemberBadgeClickListener(TopicItemBinder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
        if (owner.owner.forumModel.getIs_member() != 1) {
            if (TopicPermissions.isAdmin(owner.owner.getActivity())) {
            }
        }
	}
}
