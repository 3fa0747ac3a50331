/*
 * When the dialog's current-city entry is tapped, the forum choice is reset to the activity's
 * intentForumId and intentForumName.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import app.util.TextUtil;
import cn.branonex.chelunwelfare.view.chelun.ForumSelectDialog;

class ForumTopicSwapListener
        implements ForumSelectDialog.CurCityListener
{
    final ForumSendTopicActivity activity;

    ForumTopicSwapListener(ForumSendTopicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCurCityClick()
    {
        // Both fields are copied before the label changes, so the select bar shows the restored
        // name, formatted by TextUtil.format.
        activity.forumFid = activity.intentForumId;
        activity.forumName = activity.intentForumName;
        activity.sendMsgView.selectBarText.setText(TextUtil.format(activity.forumName));
    }
}
