/*
 * Routes a tap on a topic's comment control by position: position 0 opens the reply dialog unless
 * the topic is locked, and any other position opens the topic screen.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import app.util.TextUtil;
import app.util.ToastUtil;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;

class TopicCommentClickListener implements View.OnClickListener {
    final ForumTopicAdapter adapter;
    final int position;
    final ForumTopicModel model;

    TopicCommentClickListener(ForumTopicAdapter forumTopicAdapter, int i, ForumTopicModel forumTopicModel) {
        adapter = forumTopicAdapter;
        position = i;
        model = forumTopicModel;
    }

    @Override
    public void onClick(View view) {
        if (position == 0) {
            // type bit 0x20 marks a locked topic
            if ((TextUtil.toInt(model.getType()) & 0x20) == 32) {
                ToastUtil.showShortToast(adapter.getContext(), "话题被锁定");
            } else {
                SendTopicDialogActivity.startWithoutQuote(adapter.getContext(), model.getTid(), model.getForum_name(), "回复");
            }
        } else {
            // Opens the topic screen with the topic and forum ids and true.
            ForumSingleActivity.launch(adapter.getContext(), model.getTid(), model.getFid(), true);
        }
    }
}
