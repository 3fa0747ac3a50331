/*
 * Handles a praise tap on a topic row. Only a logged-in user gets a response: the clicked view
 * plays the scale-fade animation, and the adapter is asked to admire or cancel the admire. The
 * local flag and count are not changed here. FollowPraiseAnimationListener changes them when the
 * animation ends.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;

class FollowPraiseClickListener implements View.OnClickListener {
        final ForumTopicAdapter adapter;
        final ForumTopicModel topic;
        final ForumTopicAdapter.ForumMainViewHolder holder;
        FollowPraiseClickListener(ForumTopicAdapter adapter, final ForumTopicAdapter.ForumMainViewHolder forumMainViewHolder, ForumTopicModel topic) {
            this.adapter = adapter;
            this.holder = forumMainViewHolder;
            this.topic = topic;
        }

        @Override
        public void onClick(final View v) {
            // When the user is not logged in, the tap does nothing: no animation and no request.
            if (UserSession.isLoggedIn(this.adapter.getContext())) {
                Animation animation = AnimationUtils.loadAnimation(this.adapter.getContext(), R.anim.forum_zan_scale_fade_anim);
                animation.setAnimationListener(new FollowPraiseAnimationListener(this, v));
                v.startAnimation(animation);
                // The request is chosen from the flag as it was before the flip. The flag only
                // flips at animation end, so a second tap before then still reads the old value.
                if (this.topic.getIs_admire() == 1) {
                    this.adapter.cancelAdmireTopic(this.topic);
                } else {
                    this.adapter.admireTopic(this.topic);
                }

            }
        }
	}
