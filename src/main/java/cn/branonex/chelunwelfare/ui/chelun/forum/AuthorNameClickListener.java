/*
 * Handles a tap on an author's name by launching the personal center for that user's uid through
 * the adapter's context.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.ui.user.PersonCenterActivity;

class AuthorNameClickListener implements View.OnClickListener {
    final ForumTopicAdapter adapter;
    final UserInfo info;

    AuthorNameClickListener(ForumTopicAdapter forumTopicAdapter, UserInfo userInfo) {
        adapter = forumTopicAdapter;
        info = userInfo;
    }

    @Override
    public void onClick(View view) {
        // Null user info leaves the click without effect.
        if (info != null) {
            PersonCenterActivity.start(adapter.getContext(), info.getUid());
        }
    }
}
