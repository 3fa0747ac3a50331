/*
 * Fragment-side handler for actions on reply rows in ForumTopicFragment. Most actions record the
 * chosen reply in the fragment's selectedReply before calling back into the fragment. Binding
 * fills the author badge and wires the reply button. Praise checks login and a question-topic
 * rule, then animates and sends a praise or a cancel. Delete and manage open dialogs or menus
 * whose listeners call the fragment again with this object as owner.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;

import java.util.ArrayList;

import app.store.TopicPermissions;
import app.util.DialogBuilders;
import app.util.TopicActionHelper;
import app.util.TopicMenus;

class ReplyActionsListener extends ReplyToMeAdapter.ReplyActionCallback {
    final ForumTopicFragment host;

    ReplyActionsListener(ForumTopicFragment fragment) {
        host = fragment;
    }

    @Override
    public void onBindItem(ReplyToMeModel reply, ReplyToMeAdapter.ReplyViewHolder holder) {
        // The author's UserInfo is looked up in the adapter by the reply's uid.
        UserInfo userInfo = host.adapter.getUserInfo(reply.getUid());
        host.bindAuthorNo(holder.userInfoView.jialingView, userInfo);
        // The button goes through ReplyClickListener, which calls the fragment's listListener
        // rather than this object directly.
        holder.replyButton.setOnClickListener(new ReplyClickListener(this, reply));
    }

    @Override
    public void onReplyClick(View view, ReplyToMeModel reply) {
        // Both fields are set before the dialog opens. openSendDialog gets the reply's pid, a
        // floor label built from the reply and quoteIndex, and 0.
        host.replyToHost = false;
        host.selectedReply = reply;
        host.openSendDialog(reply.getPid(), TopicActionHelper.formatFloor(reply, host.quoteIndex), 0);
    }

    @Override
    public void onAdmireClick(View view, ReplyToMeModel reply) {
        // The mode and the selected reply are recorded even when the user is not logged in; the
        // rest only runs after login.
        host.actionMode = 4;
        host.selectedReply = reply;
        if (UserSession.isLoggedIn(host.getActivity())) {
            ForumTopicModel topic = host.data.getTopic();
            if (topic != null) {
                String s = topic.getType();
                int i;
                // A missing type counts as 0. "257" gives 257 & 256 = 256, which is over 0, so the
                // bit is set. A type that is not an integer makes Integer.valueOf throw.
                if (s == null)
                    i = 0;
                else
                    i = Integer.valueOf(s).intValue();
                // Flagged topic of the current user without a chosen answer, reply by someone else
                if ((i & 256) > 0 && topic.getGood_answer() == 0 && topic.getUid() != null && topic.getUid().equals(UserSession.getUserId2(host.getActivity())) && !topic.getUid().equals(reply.getUid())) {
                    // blockUser replaces the praise here, and the return skips both the animation
                    // and the request.
                    host.blockUser(reply.getPid(), host.topicId);
                    return;
                }
            }
            // The animation runs alongside the request. The local flag and count change only in
            // ReplyZanAnimationListener when it ends.
            Animation animation = AnimationUtils.loadAnimation(host.getActivity(), R.anim.forum_zan_scale_fade_anim);
            animation.setAnimationListener(new ReplyZanAnimationListener(this, view, reply));
            view.startAnimation(animation);
            // An admired value of 1 sends a cancel, and any other value sends a praise.
            if (reply.getAdmired() == 1)
                host.requestCancelPraise(reply.getPid(), host.topicId);
            else
                host.requestPraise(reply.getPid(), host.topicId);
        }
    }

    @Override
    public void onDeleteClick(View view, ReplyToMeModel reply, UserInfo userInfo) {
        // Nothing happens when logged out. When logged in, a confirm dialog defers the delete to
        // DeleteConfirmListener.
        if (UserSession.isLoggedIn(host.getActivity()))
            DialogBuilders.createAlertBuilder(host.getActivity()).setTitle("确定删除吗？").setNegativeButton("取消", null).setPositiveButton("确定", new DeleteConfirmListener(this, reply)).show();
    }

    @Override
    public void onImageItemClick(int i, ReplyToMeAdapter.ReplyViewHolder holder, ReplyToMeModel reply) {
        host.selectedReply = reply;
        Intent intent = new Intent(host.getActivity(), ForumShowPhotoActivity.class);
        // The reply's image list is copied into a new ArrayList, passed as a parcelable extra
        // together with the tapped index.
        intent.putParcelableArrayListExtra("tag_need_photo_model_list", new ArrayList(reply.getImg()));
        intent.putExtra("tag_need_photo_current_index", i);
        // Started from the fragment with REQUEST_PHOTO, so the result returns to the fragment.
        host.startActivityForResult(intent, ForumTopicFragment.REQUEST_PHOTO);
    }

    @Override
    public void onManagerClick(View view, ReplyToMeModel reply, UserInfo userInfo) {
        if (UserSession.isLoggedIn(host.getActivity()) && host.data.getTopic() != null) {
            // Topic managers and admins get the menu with 0; others get son_manager_power.
            // userInfo must be non-null here.
            if (host.data.getTopic().getIs_manager() != 1 && !TopicPermissions.isAdmin(host.getActivity()))
                host.actionMenu = TopicMenus.createReplyMenu(view.getContext(), userInfo.getIs_ban(), host.data.getTopic().getSon_manager_power());
            else
                host.actionMenu = TopicMenus.createReplyMenu(view.getContext(), userInfo.getIs_ban(), 0);
            // The listener captures the reply and its author, since the menu's choices act on them
            // later.
            host.actionMenu.setListener(new ReplyMenuListener(this, reply, userInfo));
            host.actionMenu.show();
            return;
        } else {
            return;
        }
    }
}
