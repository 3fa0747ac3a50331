/*
 * Starts PersonCenterActivity for the user's uid when the TopicUserView info area is clicked,
 * getting the Context from that view. userInfo is dereferenced directly and must not be null.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.ui.user.PersonCenterActivity;

class TopicUserInfoClickListener implements View.OnClickListener {

    final TopicUserView userView;
    final UserInfo userInfo;

    TopicUserInfoClickListener(TopicUserView userView, UserInfo userInfo) {
        this.userView = userView;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        PersonCenterActivity.start(userView.getContext(),userInfo.getUid());
    }
}
