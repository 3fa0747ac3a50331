/*
 * Click handler for a TopicUserView card that starts PersonCenterActivity with the user's uid,
 * taking the Context from the view. There is no null check, so userInfo must be non-null.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.ui.user.PersonCenterActivity;

class TopicUserCardClickListener implements View.OnClickListener {

    final TopicUserView userView;
    final UserInfo userInfo;

    TopicUserCardClickListener(TopicUserView userView, UserInfo userInfo) {
        this.userView = userView;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        PersonCenterActivity.start(userView.getContext(),userInfo.getUid());
    }
}
