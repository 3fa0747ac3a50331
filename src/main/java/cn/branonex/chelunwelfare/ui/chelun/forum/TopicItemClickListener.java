/*
 * Opens a topic's linked content on tap after logging the stats event. Type 2 opens the topic
 * screen by tid, type 3 opens the in-app browser on the source url, and other types do nothing.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Intent;
import android.view.View;

import app.util.TextUtil;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.model.chelun.Information;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;

class TopicItemClickListener implements View.OnClickListener {
    final ForumTopicAdapter adapter;
    final ForumTopicModel model;
    final Information information;

    TopicItemClickListener(ForumTopicAdapter forumTopicAdapter, ForumTopicModel forumTopicModel, Information informationModel) {
        adapter = forumTopicAdapter;
        model = forumTopicModel;
        information = informationModel;
    }

    @Override
    public void onClick(View view) {
        StatsUtils.trackEvent(adapter.context, "170_topic_click");
        // The type comes from the model's own information object, while the tid and url come from
        // the information passed in.
        int type = TextUtil.toInt(model.getInformation().getType());
        if (type == 2) {
            ForumSingleActivity.launch(adapter.getContext(), this.information.getTid(), null);
        } else {
            switch (type) {
                case 3:
                    // The browser receives the address under the extra key "url".
                    Intent browserIntent = new Intent(adapter.getContext(), BrowserActivity.class);
                    browserIntent.putExtra("url", information.getSrc_url());
                    adapter.getContext().startActivity(browserIntent);
                    return;
                // Type 1 falls through without any action.
                case 1:
            }
        }
    }
}
