/*
 * On a long press, shows a locked-topic toast when type bit 0x20 is set; otherwise it opens the
 * reply dialog with no quote.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import app.util.TextUtil;
import app.util.ToastUtil;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;

class TopicLockedReplyLongClickListener implements View.OnLongClickListener {
    final ForumTopicAdapter adapter;
    final ForumTopicModel model;

    TopicLockedReplyLongClickListener(ForumTopicAdapter forumTopicAdapter, ForumTopicModel forumTopicModel) {
        adapter = forumTopicAdapter;
        model = forumTopicModel;
    }

    @Override
    public boolean onLongClick(View view) {
        if ((TextUtil.toInt(model.getType()) & 0x20) == 32) {
            ToastUtil.showShortToast(adapter.getContext(), "话题被锁定");
        } else {
            SendTopicDialogActivity.startWithoutQuote(adapter.getContext(), model.getTid(), model.getForum_name(), "回复");
        }
        // Returning true consumes the long press, so no normal click follows.
        return true;
    }
}
