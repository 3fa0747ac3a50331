/*
 * When the fragment's tips dialog is dismissed, this listener calls ForumApi.enableHttpCache for
 * the host activity and, if the fragment's finishOnClose flag is true, finishes that activity.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import api.ForumApi;
import cn.branonex.chelunwelfare.view.chelun.TipsDialog;

class ForumFragmentCloseListener implements TipsDialog.TipsDismissListener {
    final ForumTopicListFragment owner;

    ForumFragmentCloseListener(ForumTopicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed() {
        ForumApi.enableHttpCache(owner.getActivity());
        if (owner.finishOnClose) {
            owner.activity.finish();
        }
    }
}
