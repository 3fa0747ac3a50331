/*
 * Toggles whether the current user follows another user when a row's follow control is tapped. The
 * floor icon and the local is_following flag change before the adapter sends the follow or
 * unfollow request, so the row shows the new state at once. A later failure of that request does
 * not undo these changes.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;

class FollowClickListener implements View.OnClickListener {
        final ForumTopicAdapter adapter;
        final UserInfo user;
        final ForumTopicAdapter.ForumMainViewHolder holder;
        FollowClickListener(ForumTopicAdapter adapter, UserInfo userInfo, final ForumTopicAdapter.ForumMainViewHolder forumMainViewHolder) {
            this.adapter = adapter;
            this.user = userInfo;
            this.holder = forumMainViewHolder;
        }

        @Override
        public void onClick(View v) {
            // The connectivity check runs first, so when offline neither the icon nor the flag
            // changes and no request is sent.
            if (util.NetworkInfo.isDisconnected(this.adapter.getContext())) {
                this.adapter.widgetHelper.showNetworkError();
            } else if (this.user.getIs_following() == 1) {
                this.holder.userInfoView.floorView.setBackgroundResource(R.drawable.main_has_no_care_icon);
                this.user.setIs_following(0);
                this.adapter.unfollowUser(this.user.getUid());
            } else {
                // When the other user already follows back (is_follower 1), the mutual icon is
                // shown instead of the one-way icon.
                if (this.user.getIs_follower() == 1) {
                    this.holder.userInfoView.floorView.setBackgroundResource(R.drawable.main_has_each_other_care_icon);
                } else {
                    this.holder.userInfoView.floorView.setBackgroundResource(R.drawable.main_has_care_icon);
                }
                this.user.setIs_following(1);
                this.adapter.followUser(this.user.getUid());
            }
        }
	}
