/*
 * Click handler for the topic header avatar that opens PersonCenterActivity for the user's uid,
 * using the header view only for its Context.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.ui.user.PersonCenterActivity;

class TopicAvatarClickListener implements View.OnClickListener {

    final TopicHeadView topicView;
    final UserInfo userInfo;

    TopicAvatarClickListener(TopicHeadView topicView, UserInfo userInfo) {
        this.topicView = topicView;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        // bindTopic may pass a null userInfo, which makes the click do nothing.
        if (userInfo != null) {
            PersonCenterActivity.start(topicView.getContext(), userInfo.getUid());
        }
    }

}
