/*
 * Keeps the adapter, a topic and an Information item as the state of a NoItemClickGridView
 * listener. The constructor only records the three references, and no other methods are declared
 * here.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.model.chelun.Information;
import cn.branonex.chelunwelfare.view.chelun.NoItemClickGridView;

class InformationTopicCallback implements NoItemClickGridView.NoItemClickListener {
        final ForumTopicAdapter adapter;
        final ForumTopicModel topic;
        final Information information;
        InformationTopicCallback(ForumTopicAdapter adapter, ForumTopicModel topic, final Information information) {
            this.adapter = adapter;
            this.topic = topic;
            this.information = information;
        }
	}
