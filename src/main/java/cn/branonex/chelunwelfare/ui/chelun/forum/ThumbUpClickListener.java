/*
 * Reacts to a thumb-up tap only when the user is logged in. It animates the tapped view and sends
 * an admire or cancel request through the adapter, choosing by the current flag.
 * ThumbUpAnimationListener later updates the flag and count.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;

class ThumbUpClickListener implements View.OnClickListener {
    final ForumTopicAdapter adapter;
    final ForumTopicAdapter.ForumMainViewHolder holder;
    final ForumTopicModel model;

    ThumbUpClickListener(ForumTopicAdapter forumTopicAdapter, ForumTopicAdapter.ForumMainViewHolder forumMainViewHolder, ForumTopicModel forumTopicModel) {
        adapter = forumTopicAdapter;
        holder = forumMainViewHolder;
        model = forumTopicModel;
    }

    @Override
    public void onClick(View view) {
        // Logged-out taps do nothing at all.
        if (UserSession.isLoggedIn(adapter.getContext())) {
            Animation loadAnimation = AnimationUtils.loadAnimation(adapter.getContext(), R.anim.forum_zan_scale_fade_anim);
            loadAnimation.setAnimationListener(new ThumbUpAnimationListener(this, view));
            view.startAnimation(loadAnimation);
            // A flag of 1 means the topic is already admired, so this tap cancels it.
            if (model.getIs_admire() == 1) {
                adapter.cancelAdmireTopic(model);
            } else {
                adapter.admireTopic(model);
            }
        }
    }
}
