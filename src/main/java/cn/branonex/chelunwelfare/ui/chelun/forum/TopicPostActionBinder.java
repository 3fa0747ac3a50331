/*
 * Keeps the adapter, topic model and row holder it is built with, and implements the grid's
 * no-item-click listener without declaring any methods.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.view.chelun.NoItemClickGridView;

class TopicPostActionBinder implements NoItemClickGridView.NoItemClickListener {
    final ForumTopicAdapter adapter;
    final ForumTopicModel model;
    final ForumTopicAdapter.ForumMainViewHolder holder;

    TopicPostActionBinder(ForumTopicAdapter forumTopicAdapter, ForumTopicModel forumTopicModel, ForumTopicAdapter.ForumMainViewHolder forumMainViewHolder) {
        adapter = forumTopicAdapter;
        model = forumTopicModel;
        holder = forumMainViewHolder;
    }
}
