/*
 * Click handler for the topic list fragment that checks through UserSession whether the user is
 * logged in when clicked.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.app.UserSession;

class LoginCheckClickListener implements View.OnClickListener {
	final ForumTopicListFragment owner;

	LoginCheckClickListener(ForumTopicListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (!UserSession.isLoggedIn(owner.getActivity())) {

		}
	}
}
