/*
 * Click handler for topic views made by BaseFragment.createTopicView. It opens the single-topic
 * screen for the captured topic's tid and starts it through the fragment's startActivity.
 */
package ui.base;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.ui.chelun.forum.ForumSingleActivity;

class ForumTopicClickListener implements View.OnClickListener {
    final BaseFragment fragment;
    final ForumTopicModel topic;

    ForumTopicClickListener(BaseFragment fragment, ForumTopicModel topic) {
        this.fragment = fragment;
        this.topic = topic;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), ForumSingleActivity.class);
        intent.putExtra("tag_tiezi_id", topic.getTid());
        fragment.startActivity(intent);
    }
}
