/*
 * Click handler that the topic list fragment attaches to its header's sort entry, keeping a
 * reference to that fragment.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

class SortViewClickListener implements View.OnClickListener {
    final ForumTopicListFragment owner;

    SortViewClickListener(ForumTopicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {}
}
