/*
 * Opens the single-topic screen for an admire message's topic when its row is tapped, unless the
 * topic's type flags mark it as deleted.
 */
package dorrotor;

import android.content.Intent;
import android.view.View;

import app.util.ToastUtil;

import cn.branonex.chelunwelfare.model.chelun.AdmireMeMsgModel;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.ui.chelun.forum.ForumSingleActivity;

class TopicClickListener implements View.OnClickListener {
    final AdmireMeAdapter adapter;
    final ForumTopicModel topic;
    final AdmireMeMsgModel message;

    TopicClickListener(AdmireMeAdapter adapter, ForumTopicModel topic, AdmireMeMsgModel message) {
        this.adapter = adapter;
        this.topic = topic;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        // type must be a numeric string. Only bit 4 is tested, so type 5 (4|1) counts as deleted
        // and type 3 does not.
        int type = Integer.parseInt(topic.getType());
        // 话题已删除
        if ((type & 4) == 4) {
            ToastUtil.showShortToast(view.getContext(), "该话题已被删除");
            return;
        }
        Intent intent = new Intent(adapter.getContext(), ForumSingleActivity.class);
        // The topic id is taken from the message, not from the topic model.
        intent.putExtra("tag_tiezi_id", message.getTid());
        adapter.getContext().startActivity(intent);
    }
}
