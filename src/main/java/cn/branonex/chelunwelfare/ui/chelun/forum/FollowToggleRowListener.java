/*
 * Care-icon listener used outside activity mode. It reads is_following at click time and calls the
 * activity's unfollowUser when it is 1, otherwise followUser.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.UserInfo;

class FollowToggleRowListener implements View.OnClickListener {
    final ZanUserViewBinder owner;
    final UserInfo info;

    FollowToggleRowListener(ZanUserViewBinder owner, UserInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The handlers change is_following on this same object, so the next click takes the other
        // branch.
        if (info.getIs_following() == 1) {
            owner.activity.unfollowUser(info);
        } else {
            owner.activity.followUser(info);
        }
    }
}
