/*
 * Toggles the follow state of one row's user in activity mode. An is_following value of 1 calls
 * unfollowUser, and any other value calls followUser.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.UserInfo;

class FollowToggleClickListener implements View.OnClickListener {
    final ZanUserViewBinder owner;
    final UserInfo info;

    FollowToggleClickListener(ZanUserViewBinder owner, UserInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Only exactly 1 counts as followed; 0 or any other value starts a follow.
        if (info.getIs_following() == 1) {
            owner.activity.unfollowUser(info);
        } else {
            owner.activity.followUser(info);
        }
    }
}
