/*
 * Click handler for a reply row's reply button. It passes the view and the reply bound at that
 * time to the fragment's listListener.onReplyClick.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;

class ReplyClickListener implements android.view.View.OnClickListener {
    final ReplyActionsListener owner;
    final ReplyToMeModel model;

    ReplyClickListener(ReplyActionsListener listener, ReplyToMeModel reply) {
        owner = listener;
        model = reply;
    }

    @Override
    public void onClick(View view) {
        owner.host.listListener.onReplyClick(view, model);
    }
}
