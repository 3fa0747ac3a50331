package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import cn.branonex.chelunwelfare.R;

/**
 * Handles the toolbar confirm button by sendType, calling a different activity action for each
 * group of types.
 */
class ForumMenuItemClickListener
        implements Toolbar.OnMenuItemClickListener
{
    final ForumSendTopicActivity activity;

    ForumMenuItemClickListener(ForumSendTopicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        if (item.getItemId() == R.id.menu_ok_btn) {
            // Types 0, 1, 4 and 6 all submit a topic; sendClicked is set before the submit call.
            if ((activity.sendType == 0) || (activity.sendType == 1) || (activity.sendType == 4) || (activity.sendType == 6)) {
                activity.sendClicked = true;
                activity.submitTopic();
            } else if (activity.sendType == 2) {
                // Type 2 saves the edit and closes the screen right away without submitting.
                activity.saveEdit();
                activity.finish();
            } else if (activity.sendType == 3) {
                activity.submitReply();
            } else if (activity.sendType == 7) {
                activity.sendClicked = true;
                activity.submitEvent();
            }
        }
        // Always returns false, so the click is never reported as handled.
        return false;
    }
}
