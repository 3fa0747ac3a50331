/*
 * When a reply's praise animation ends, it toggles the admired flag and admire count on the host's
 * selected reply and then refreshes the host's list adapter. The direction comes from the model
 * passed in, while the changes go to selectedReply.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;

class ReplyZanAnimationListener implements android.view.animation.Animation.AnimationListener {
    final View view;
    final ReplyToMeModel model;
    final ReplyActionsListener owner;

    ReplyZanAnimationListener(ReplyActionsListener listener, View animatedView, ReplyToMeModel reply) {
        owner = listener;
        view = animatedView;
        model = reply;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (view.getAnimation() != null) {
            // An empty count is first set to "0", so Integer.parseInt has a number to read.
            if (TextUtils.isEmpty(owner.host.selectedReply.getAdmires()))
                owner.host.selectedReply.setAdmires("0");
            if (model.getAdmired() == 1) {
                owner.host.selectedReply.setAdmired(0);
                int i = Integer.parseInt(owner.host.selectedReply.getAdmires());
                // Un-admiring leaves a count of 0 at 0; "3" becomes "2".
                if (i != 0)
                    owner.host.selectedReply.setAdmires((new StringBuilder()).append(i - 1).append("").toString());
                owner.host.adapter.notifyDataSetChanged();
            } else {
                // Admiring adds one: "0" becomes "1".
                owner.host.selectedReply.setAdmired(1);
                int j = Integer.parseInt(owner.host.selectedReply.getAdmires());
                owner.host.selectedReply.setAdmires((new StringBuilder()).append(j + 1).append("").toString());
                owner.host.adapter.notifyDataSetChanged();
            }
            // Removes the finished animation from the view.
            view.clearAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
