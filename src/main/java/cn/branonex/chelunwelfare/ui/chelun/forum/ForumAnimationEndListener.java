/*
 * Hides the bar text inside the activity's sendMsgView once an animation finishes, so the bar text
 * disappears at the end of the animation it listens to.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;
import android.view.animation.Animation;

class ForumAnimationEndListener
        implements Animation.AnimationListener
{
    /**
     * The listener reaches the bar text through this activity, so sendMsgView must be set before
     * the animation ends.
     */
    final ForumSendTopicActivity activity;

    ForumAnimationEndListener(ForumSendTopicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // setVisibility(View.GONE) runs only at the end; start and repeat do nothing.
        activity.sendMsgView.animaBarText.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
