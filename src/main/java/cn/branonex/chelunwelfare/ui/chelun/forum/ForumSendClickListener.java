/*
 * Bridges a view click to activity.loadForums, passing the view's context and the session's user
 * id.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.app.UserSession;

/**
 * Loads the logged-in user's forums into the forum picker on click.
 */
class ForumSendClickListener
        implements View.OnClickListener
{
    final ForumSendTopicActivity activity;

    ForumSendClickListener(ForumSendTopicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Login is checked through the activity, but the id is read with the view's context, and a
        // tap from a logged-out user does nothing.
        if (UserSession.isLoggedIn(activity))
            activity.loadForums(v.getContext(), UserSession.getUserId2(v.getContext()));
    }
}
