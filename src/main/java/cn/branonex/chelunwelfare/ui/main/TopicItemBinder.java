/*
 * Per-row bind hook for the forum topic list. It colors the title by whether the topic's tid is in
 * WelfareApplication.selectedKeys, and shows a number badge for the author when the forum has auth
 * 1. It also resets car icon, level and owner tag on every bind. User info comes from the
 * fragment's adapter, which TopicListCallback fills from each page's user map.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.text.TextUtils;
import android.view.View;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.ui.chelun.forum.ForumTopicAdapter.ForumMainViewHolder;
import cn.branonex.chelunwelfare.ui.chelun.forum.ForumTopicAdapter.OnBindListener;

class TopicItemBinder extends OnBindListener {

    final ForumTopicFragment fragment;

    TopicItemBinder(ForumTopicFragment forumTopicFragment) {
        super();
        fragment = forumTopicFragment;
    }

    @Override
    public void onBind(ForumTopicModel topicModel, ForumMainViewHolder holder) {
        // Tids in selectedKeys get the lighter grey 0xff878787, and all others get 0xff333333.
        if (WelfareApplication.selectedKeys.contains(topicModel.getTid())) {
            holder.titleView.setTextColor(0xff878787);
        } else {
            holder.titleView.setTextColor(0xff333333);
        }

        UserInfo userInfo = fragment.adapter.getUserInfo(topicModel.getUid());
        if (userInfo != null) {
            // The badge needs a loaded forum model with auth 1 and a non-empty user number. Its
            // text is the prefix followed by the number.
            if (fragment.forumModel != null && fragment.forumModel.getAuth() == 1 && !TextUtils.isEmpty(userInfo.getNo())) {
                holder.userInfoView.jialingView.setVisibility(View.VISIBLE);
                holder.userInfoView.jialingView.setText(userInfo.getPrefix() + userInfo.getNo());
                holder.userInfoView.jialingView.setTextColor(fragment.getResources().getColor(R.color.forum_dan_blue));
                holder.userInfoView.jialingView.setOnClickListener(new BadgeClickListener(this));
            } else {
                // Both else branches hide the badge, so a recycled holder never keeps the badge of
                // an earlier row.
                holder.userInfoView.jialingView.setVisibility(View.GONE);
            }
        } else {
            holder.userInfoView.jialingView.setVisibility(View.GONE);
        }

        // These views are hidden on every bind, whatever the topic or user.
        holder.userInfoView.carIcon.setVisibility(View.GONE);
        holder.userInfoView.levelView.setTextColor(fragment.getResources().getColor(R.color.forum_dan_blue));
        holder.userInfoView.levelView.setVisibility(View.GONE);
        holder.userInfoView.ownerTag.setVisibility(View.GONE);
    }
}
