package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.DialogInterface;

/**
 * With a draft, it calls onSelectionChanged(0, null), but only once activityModel is set. Without
 * a draft, it deletes the topic through submitDeleteWithReason with argument 0 and no reason.
 */
class TopicOkClickListener implements DialogInterface.OnClickListener {

    final boolean hasDraft;
    final ForumTopicFragment fragment;

    TopicOkClickListener(ForumTopicFragment fragment, boolean hasDraft) {
        this.fragment = fragment;
        this.hasDraft = hasDraft;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (hasDraft) {
            if (fragment.activityModel != null) {
                fragment.onSelectionChanged(0, null);
            }
        } else {
            fragment.submitDeleteWithReason(0, null);
        }
    }
}
