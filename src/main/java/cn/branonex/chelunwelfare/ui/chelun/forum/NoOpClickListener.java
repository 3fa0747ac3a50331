/*
 * Click handler that keeps a reference to the topic list fragment and ignores clicks.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final ForumTopicListFragment owner;

	NoOpClickListener(ForumTopicListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
	}
}
