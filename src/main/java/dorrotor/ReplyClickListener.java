/*
 * Handles the reply button, passing the click's context, the adapter's forum name as read at click
 * time, and the reply's pid to replyTopic.
 */
package dorrotor;

import android.view.View;

import app.util.ToastUtil;

import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;

class ReplyClickListener implements View.OnClickListener {
    final DorroTorAdapter adapter;
    final ReplyToMeModel reply;
    final ForumTopicModel topic;

    ReplyClickListener(DorroTorAdapter adapter, ReplyToMeModel reply, ForumTopicModel topic) {
        this.adapter = adapter;
        this.reply = reply;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        // A row whose reply is missing only gets a deleted toast.
        if (reply == null) {
            ToastUtil.showShortToast(v.getContext(),"此回复已被删");
            return;
        }
        adapter.replyTopic(v.getContext(), topic, reply, adapter.forumName, reply.getPid());
    }
}
