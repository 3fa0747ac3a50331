/*
 * Opens PersonCenterActivity for the user's uid when a TopicUserView avatar is clicked, using that
 * view only for its Context. userInfo is read without a null check, so it must be set.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.ui.user.PersonCenterActivity;

class TopicUserAvatarClickListener implements View.OnClickListener {

    final TopicUserView userView;
    final UserInfo userInfo;

    TopicUserAvatarClickListener(TopicUserView userView, UserInfo userInfo) {
        this.userView = userView;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        PersonCenterActivity.start(userView.getContext(),userInfo.getUid());
    }
}
