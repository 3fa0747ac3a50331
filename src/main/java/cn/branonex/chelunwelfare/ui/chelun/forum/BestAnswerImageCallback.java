/*
 * Stores the adapter, a topic and that topic's row view holder as the state of a
 * NoItemClickGridView listener. The constructor only records these three references, and no other
 * methods are declared here.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.view.chelun.NoItemClickGridView;

class BestAnswerImageCallback implements NoItemClickGridView.NoItemClickListener {
        final ForumTopicAdapter adapter;
        final ForumTopicModel topic;
        final ForumTopicAdapter.ForumMainViewHolder holder;
        BestAnswerImageCallback(ForumTopicAdapter adapter, ForumTopicModel topic,final ForumTopicAdapter.ForumMainViewHolder holder) {
            this.adapter = adapter;
            this.topic = topic;
            this.holder = holder;
        }
	}
