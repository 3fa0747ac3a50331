/*
 * Accepts clicks and ignores them, because onClick has an empty body and a tap runs no action.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

class ForumEmptyClickListener
        implements View.OnClickListener
{
    final ForumSendTopicActivity activity;

    ForumEmptyClickListener(ForumSendTopicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
    }
}
