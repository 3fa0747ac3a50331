/*
 * On confirm, an activity topic calls onSelectionChanged(1, null) once activityModel is set, and
 * any other topic calls submitDeleteWithReason(1, null).
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.DialogInterface;

class TopicRefreshClickListener implements DialogInterface.OnClickListener {

    final ForumTopicFragment fragment;

    TopicRefreshClickListener(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.isActivityTopic()) {
            // Without activityModel the click does nothing.
            if (fragment.activityModel != null) {
                fragment.onSelectionChanged(1, null);
            }
        } else {
            fragment.submitDeleteWithReason(1, null);
        }
    }
}
