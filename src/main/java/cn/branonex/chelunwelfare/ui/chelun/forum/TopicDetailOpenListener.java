/*
 * Handles a tap on a topic's detail area in the same way. With zero posts, the tap either shows
 * the locked toast or opens the reply dialog with the topic's tid and forum name. With one or more
 * posts, it opens ForumSingleActivity with the tid, the fid and true.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;

class TopicDetailOpenListener implements View.OnClickListener {
        final ForumTopicAdapter adapter;
        final ForumTopicModel topic;
        TopicDetailOpenListener(ForumTopicAdapter adapter, ForumTopicModel topic) {
            this.adapter = adapter;
            this.topic = topic;
        }

        @Override
        public void onClick(View v) {
            int posts = app.util.TextUtil.toInt(this.topic.getPosts());
            // Parsing goes through TextUtil.toInt. For example, posts "0" means no replies yet and
            // leads to the dialog, while "3" opens the single-topic page.
            if (posts == 0) {
                // bit 32 of the type marks a locked topic
                if ((app.util.TextUtil.toInt(this.topic.getType()) & 32) == 32) {
                    // For example, type "33" gives 33 & 32 = 32, so only the toast is shown. Type
                    // "1" gives 0 and reaches the dialog.
                    app.util.ToastUtil.showShortToast(v.getContext(), "\u8bdd\u9898\u88ab\u9501\u5b9a");
                    return;
                }
                SendTopicDialogActivity.startWithoutQuote(this.adapter.getContext(), this.topic.getTid(), this.topic.getForum_name(), "\u56de\u590d");
                return;
            }
            ForumSingleActivity.launch(this.adapter.getContext(), this.topic.getTid(), this.topic.getFid(), true);
        }
	}
