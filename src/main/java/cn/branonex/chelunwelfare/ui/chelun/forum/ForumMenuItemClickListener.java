package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import cn.branonex.chelunwelfare.R;

/**
 * Handles the toolbar confirm button by reqType, calling a different activity action for each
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
            // Types 0, 1, 4 and 6 all submit a topic; finishHandled is set before the submit call.
            if ((activity.reqType == 0) || (activity.reqType == 1) || (activity.reqType == 4) || (activity.reqType == 6)) {
                activity.finishHandled = true;
                activity.sendTopic();
            } else if (activity.reqType == 2) {
                // Type 2 (a stored draft) saves the edit, hands it to the submit service and closes the screen.
                activity.updateDraftAndFinish();
                activity.finish();
            } else if (activity.reqType == 3) {
                activity.checkContentAndSubmit();
            } else if (activity.reqType == 7) {
                activity.finishHandled = true;
                activity.validateActivity();
            }
        }
        // Always returns false, so the click is never reported as handled.
        return false;
    }
}
