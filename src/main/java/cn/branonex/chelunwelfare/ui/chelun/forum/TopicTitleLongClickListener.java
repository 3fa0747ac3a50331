/*
 * Opens the topic action menu on a long press of the title, using mode 1 when the topic has a
 * non-empty title and mode 2 otherwise, and returns true to consume the press.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.text.TextUtils;
import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.ForumModel;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;

class TopicTitleLongClickListener implements View.OnLongClickListener {

    final ForumTopicFragment fragment;
    final ForumTopicModel topic;
    final ForumModel forum;

    TopicTitleLongClickListener(ForumTopicFragment fragment, ForumTopicModel topic, ForumModel forum) {
        this.fragment = fragment;
        this.topic = topic;
        this.forum = forum;
    }

    @Override
    public boolean onLongClick(View v) {
        // Example: a title of "" or null gives mode 2, the same mode TopicLongClickMenuListener
        // uses, and any text gives mode 1; in both branches forum must be non-null because its
        // name is read.
        if (!TextUtils.isEmpty(topic.getTitle())) {
            app.util.TopicActionHelper helper = fragment.headerHelper;
            ForumTopicModel t = this.topic;
            ForumModel f = this.forum;
            helper.showTopicMenu(t, 1, f.getName());
        } else {
            app.util.TopicActionHelper helper = fragment.headerHelper;
            ForumTopicModel t = this.topic;
            ForumModel f = this.forum;
            helper.showTopicMenu(t, 2, f.getName());
        }
        return true;
    }
}
