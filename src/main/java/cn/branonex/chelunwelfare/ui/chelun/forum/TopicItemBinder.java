/*
 * Binds per-topic display details in the forum list. Titles of topics whose ids are in
 * WelfareApplication.selectedKeys are grayed, and the author's number badge appears only in forums
 * with auth 1. Owner tag, level and car icon are hidden for every row.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.text.TextUtils;
import android.view.View;

import cn.branonex.chelunwelfare.ui.chelun.forum.ForumTopicAdapter.ForumMainViewHolder;
import cn.branonex.chelunwelfare.ui.chelun.forum.ForumTopicAdapter.OnBindListener;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;

class TopicItemBinder extends OnBindListener {
	final ForumTopicListFragment owner;

	TopicItemBinder(ForumTopicListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onBind(ForumTopicModel topic, ForumMainViewHolder holder) {
		// Both branches set the color so a reused holder never keeps the previous topic's color.
		if (WelfareApplication.selectedKeys.contains(topic.getTid())) {
			holder.titleView.setTextColor(0xff878787);
		} else {
			holder.titleView.setTextColor(0xff333333);
		}

		UserInfo userInfo = owner.topicAdapter
				.getUserInfo(topic.getUid());
		if (null != userInfo) {
			// The badge needs forum data, auth 1 and a non-empty number; it shows the prefix
			// followed by the number, and tapping it runs MemberBadgeClickListener.
			if (owner.forumModel != null
					&& owner.forumModel.getAuth() == 1
					&& !TextUtils.isEmpty(userInfo.getNo())) {
				holder.userInfoView.jialingView.setVisibility(View.VISIBLE);
				holder.userInfoView.jialingView.setText(userInfo.getPrefix()
						+ userInfo.getNo());
				holder.userInfoView.jialingView.setTextColor(owner
						.getResources().getColor(R.color.forum_dan_blue));
				holder.userInfoView.jialingView
						.setOnClickListener(new MemberBadgeClickListener(this));
			} else {
				holder.userInfoView.jialingView
						.setVisibility(View.GONE);
			}
		} else {
			holder.userInfoView.jialingView
					.setVisibility(View.GONE);

		}
		holder.userInfoView.ownerTag.setVisibility(View.GONE);
		holder.userInfoView.levelView.setTextColor(owner
				.getResources().getColor(R.color.forum_dan_blue));
		holder.userInfoView.levelView
				.setVisibility(View.GONE);
		holder.userInfoView.carIcon.setVisibility(View.GONE);
	}
}
