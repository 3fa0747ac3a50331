/*
 * Finishes the owning activity as soon as the tips dialog reports it was dismissed, so closing the
 * dialog closes the screen.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.view.chelun.TipsDialog;

class ForumCloseListener
        implements TipsDialog.TipsDismissListener
{
    final ForumSendTopicActivity activity;

    ForumCloseListener(ForumSendTopicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismissed()
    {
        activity.finish();
    }
}
