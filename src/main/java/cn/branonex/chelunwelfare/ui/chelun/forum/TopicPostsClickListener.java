/*
 * Handles a tap on a topic's post count. With no posts it offers the reply dialog unless the topic
 * is locked; otherwise it opens the topic screen.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import app.util.TextUtil;
import app.util.ToastUtil;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;

class TopicPostsClickListener implements View.OnClickListener {
    final ForumTopicAdapter adapter;
    final ForumTopicModel model;

    TopicPostsClickListener(ForumTopicAdapter forumTopicAdapter, ForumTopicModel forumTopicModel) {
        adapter = forumTopicAdapter;
        model = forumTopicModel;
    }

    @Override
    public void onClick(View view) {
        // Only a count of zero leads to the reply path.
        if (TextUtil.toInt(model.getPosts()) == 0) {
            if ((TextUtil.toInt(model.getType()) & 0x20) == 32) {
                // The toast uses the tapped view's context, while the other branches use the
                // adapter's.
                ToastUtil.showShortToast(view.getContext(), "话题被锁定");
            } else {
                SendTopicDialogActivity.startWithoutQuote(adapter.getContext(), model.getTid(), model.getForum_name(), "回复");
            }
        } else {
            ForumSingleActivity.launch(adapter.getContext(), model.getTid(), model.getFid(), true);
        }
    }
}
