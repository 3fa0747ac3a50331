/*
 * On a tap, records the "170_topic_click" event through StatsUtils and then asks the adapter to
 * open the topic with this row's holder.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;

class TopicStatClickListener implements View.OnClickListener {
        final ForumTopicAdapter adapter;
        final ForumTopicModel topic;
        final ForumTopicAdapter.ForumMainViewHolder holder;
        TopicStatClickListener(ForumTopicAdapter adapter, ForumTopicModel topic, final ForumTopicAdapter.ForumMainViewHolder forumMainViewHolder) {
            this.adapter = adapter;
            this.topic = topic;
            this.holder = forumMainViewHolder;
        }

        @Override
        public void onClick(View v) {
            // The event is tracked before openTopic runs. It reads the adapter's context field
            // directly rather than calling getContext().
            StatsUtils.trackEvent(this.adapter.context, "170_topic_click");
            this.adapter.openTopic(this.topic, this.holder);
        }
	}
