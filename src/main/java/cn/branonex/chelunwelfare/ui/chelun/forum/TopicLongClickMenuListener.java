/*
 * Opens the topic action menu through the fragment's headerHelper on a long press, passing the
 * topic captured at construction, mode 2 and the forum's name, and returns true so the press is
 * consumed.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.ForumModel;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;

class TopicLongClickMenuListener implements View.OnLongClickListener {

    final ForumTopicFragment fragment;
    final ForumTopicModel topic;
    final ForumModel forum;

    TopicLongClickMenuListener(ForumTopicFragment fragment, ForumTopicModel topic, ForumModel forum) {
        this.fragment = fragment;
        this.topic = topic;
        this.forum = forum;
    }

    @Override
    public boolean onLongClick(View v) {
        app.util.TopicActionHelper helper = fragment.headerHelper;
        ForumTopicModel t = this.topic;
        ForumModel f = this.forum;
        // forum must be non-null because its name is read.
        helper.showTopicMenu(t, 2, f.getName());
        return true;
    }
}
