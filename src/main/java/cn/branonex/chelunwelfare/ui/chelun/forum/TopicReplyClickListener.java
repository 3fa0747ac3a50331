/*
 * Logs the topic-click stats event, then has the adapter open this row's topic with its holder.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;

class TopicReplyClickListener implements View.OnClickListener {
    final ForumTopicAdapter adapter;
    final ForumTopicModel model;
    final ForumTopicAdapter.ForumMainViewHolder holder;

    TopicReplyClickListener(ForumTopicAdapter forumTopicAdapter, ForumTopicModel forumTopicModel, ForumTopicAdapter.ForumMainViewHolder forumMainViewHolder) {
        adapter = forumTopicAdapter;
        model = forumTopicModel;
        holder = forumMainViewHolder;
    }

    @Override
    public void onClick(View view) {
        // The event is recorded before openTopic, using the adapter's context field.
        StatsUtils.trackEvent(adapter.context, "170_topic_click");
        adapter.openTopic(this.model, this.holder);
    }
}
