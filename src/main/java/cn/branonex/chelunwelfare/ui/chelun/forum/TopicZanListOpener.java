/*
 * Opens the zan list screen for an ordinary topic once topicModel has loaded, passing its tid
 * under the tag_forum_id extra, and expects no result back.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Intent;
import android.view.View;

class TopicZanListOpener implements View.OnClickListener {

    final ForumTopicFragment fragment;

    TopicZanListOpener(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.topicModel != null) {
            Intent intent = new Intent(v.getContext(), TopicZanListActivity.class);
            intent.putExtra("tag_forum_id", this.fragment.topicModel.getTid());
            this.fragment.startActivity(intent);
        }
    }
}
