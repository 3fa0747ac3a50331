/*
 * Click handler that the topic list fragment attaches to its header's activity entry in
 * bindForumInfo; it keeps a reference to that fragment.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

class ActivityViewClickListener implements View.OnClickListener {
    final ForumTopicListFragment owner;

    ActivityViewClickListener(ForumTopicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {}
}
