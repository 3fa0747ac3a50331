/*
 * When the avatar on a reply-to-me row is tapped, it opens the personal center for that row's
 * user, using the adapter's context and the user's uid.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.ui.user.PersonCenterActivity;

class ReplyToMeAvatarClickListener implements View.OnClickListener {

    final ReplyToMeAdapter outer;
    final UserInfo userInfo;

    ReplyToMeAvatarClickListener(ReplyToMeAdapter outer, UserInfo userInfo) {
        this.outer = outer;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        // Rows without user info ignore the tap.
        if (userInfo != null) {
            PersonCenterActivity.start(outer.getContext(), userInfo.getUid());
        }
    }
}
