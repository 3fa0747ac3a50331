/*
 * Opens the zan list screen for an activity topic on click, passing the activity's id and owner
 * uid as extras and starting it for a result under the fragment's REQUEST_REPORT code.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Intent;
import android.view.View;

class ActivityZanListOpener implements View.OnClickListener {

    final ForumTopicFragment fragment;

    ActivityZanListOpener(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicks on a non-activity topic are ignored; when isActivityTopic() is true,
        // activityModel must already be set because its fields are read directly.
        if (this.fragment.isActivityTopic()) {
            Intent intent = new Intent(v.getContext(), TopicZanListActivity.class);
            intent.putExtra("tag_activity_id", this.fragment.activityModel.getAct2_id());
            intent.putExtra("tag_activity_user_id", this.fragment.activityModel.getOwner_uid());
            this.fragment.startActivityForResult(
                    intent,
                    this.fragment.REQUEST_REPORT
            );
        }
    }
}
