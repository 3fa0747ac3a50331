/*
 * Handles the zan button in two modes chosen at construction: isAdmire true works on the
 * fragment's activityModel and its join flag, false on topicModel and its admire flag. Activity
 * clicks are gated first: the owner gets a confirm-close dialog, only status 1 or 2 goes on, and
 * status 3 and 4 show messages. For a logged-in user the button then animates, the flag and
 * zanIcon flip locally, and a fragment method handles the change; a logged-out user sees nothing
 * happen.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import app.util.DialogBuilders;

class ZanButtonClickListener implements View.OnClickListener {

    final ForumTopicFragment fragment;
    final boolean isAdmire;

    ZanButtonClickListener(ForumTopicFragment parent, boolean isAdmire) {
        this.fragment = parent;
        this.isAdmire = isAdmire;
    }

    @Override
    public void onClick(View v) {
        if (this.isAdmire) {
            // A missing activityModel shows a refresh-and-retry message.
            if (this.fragment.activityModel == null) {
                this.fragment.loadingDialog.showMessage("数据出错,刷新后重试", false);
                return;
            }
            // Compares the owner uid with the current user's id; the owner's click only offers to
            // close the activity and never toggles joining.
            if (this.fragment.activityModel.getOwner_uid().equals(UserSession.getUserId2(this.fragment.getActivity()))) {
                DialogBuilders.createAlertBuilder(this.fragment.getActivity()).setMessage("确定关闭活动吗？").setNegativeButton("取消", null)
                        .setPositiveButton("确定", new CloseActivityDialogListener(this)).show();
                return;
            } else if (1 != this.fragment.activityModel.getStatus() && 2 != this.fragment.activityModel.getStatus()) {
                if (3 == this.fragment.activityModel.getStatus()) {
                    this.fragment.loadingDialog.showMessage("活动已经结束", false);
                    return;
                } else if (4 == this.fragment.activityModel.getStatus()) {
                    this.fragment.loadingDialog.showMessage("活动已经过期", false);
                    return;
                } else {
                    return;
                }
            }
        } else if (!(this.fragment.handleType != 1 || this.fragment.topicModel != null)) {
            return;
        }
        if (UserSession.isLoggedIn(this.fragment.getActivity())) {
            Animation zanAnim = AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.forum_zan_scale_fade_anim);
            // The listener clears the animation from v when it ends.
            zanAnim.setAnimationListener(new ZanAnimationListener(this, v));
            v.startAnimation(zanAnim);
            if (this.isAdmire) {
                // Flag and icon change before the fragment call, so the icon shows the new state
                // at once. Example: is_join 1 becomes 0 and calls onLoadMore, while 0 becomes 1
                // and calls onSubmitDone(1).
                if (this.fragment.activityModel.getIs_join() == 1) {
                    this.fragment.zanIcon.setSelected(false);
                    this.fragment.activityModel.setIs_join(0);
                    this.fragment.onLoadMore();
                } else {
                    this.fragment.zanIcon.setSelected(true);
                    this.fragment.activityModel.setIs_join(1);
                    this.fragment.onSubmitDone(1);
                }
            } else if (this.fragment.topicModel.getIs_admire() == 1) {
                this.fragment.zanIcon.setSelected(false);
                this.fragment.topicModel.setIs_admire(0);
                this.fragment.loadExtra();
            } else {
                this.fragment.zanIcon.setSelected(true);
                this.fragment.topicModel.setIs_admire(1);
                this.fragment.loadSecondPage();
            }
        }
    }
}
