/*
 * A long press on a topic opens the reply dialog for its tid and forum name. A locked topic shows
 * a short toast instead. Unlike the tap listeners, there is no post-count check.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;

class TopicLongPressListener implements View.OnLongClickListener {
        final ForumTopicAdapter adapter;
        final ForumTopicModel topic;
        TopicLongPressListener(ForumTopicAdapter adapter, ForumTopicModel topic) {
            this.adapter = adapter;
            this.topic = topic;
        }

        @Override
        public boolean onLongClick(View v) {
            // bit 32 of the type marks a locked topic
            if ((app.util.TextUtil.toInt(this.topic.getType()) & 32) == 32) {
                // Returning true marks the long press as consumed, so the view does not also
                // deliver a normal click. For example, type "40" gives 40 & 32 = 32, so this
                // branch is taken.
                app.util.ToastUtil.showShortToast(this.adapter.getContext(), "\u8bdd\u9898\u88ab\u9501\u5b9a");
                return true;
            }
            SendTopicDialogActivity.startWithoutQuote(this.adapter.getContext(), this.topic.getTid(), this.topic.getForum_name(), "\u56de\u590d");
            return true;
        }
	}
