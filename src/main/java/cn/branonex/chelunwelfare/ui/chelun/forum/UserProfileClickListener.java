/*
 * Opens the personal center screen for the user captured when the row was bound, using the
 * adapter's context.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.ui.user.PersonCenterActivity;

class UserProfileClickListener implements View.OnClickListener {

    final UserListAdapter outer;
    final UserInfo userInfo;


    UserProfileClickListener(UserListAdapter outer, UserInfo userInfo) {
        this.outer = outer;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        // The uid is read at click time from the captured record, which must be non-null.
        PersonCenterActivity.start(outer.getContext(), userInfo.getUid());
    }
}
